// Stand-in for the Swarm sign-in, cloud-save and leaderboard service: never initialised, never
// logged in; every call does nothing.
package com.swarmconnect;

public class Swarm {

	public static final User user = new User();

	public static boolean isInitialized() {
		return false;
	}

	public static boolean isLoggedIn() {
		return false;
	}

	public static void showLeaderboards() {
	}

	public static class User {
		public void saveCloudData(String key, String value) {
		}
	}
}
