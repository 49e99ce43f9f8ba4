/*
 * Rounds doubles and floats to two decimals with Math.rint on hundredths, so 3.14159 becomes 3.14.
 */
package de.dorsavo.philengine.tools;

public class PhilengineMath {
	
	 public static double roundScale2(double d) {
		 return Math.rint(d * 100) / 100;		
	 }
	 
	 public static float roundScale2(float d) {
		 return (float) (Math.rint(d * 100) / 100);		
	 }
	 
}
