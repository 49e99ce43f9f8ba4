/*
 * Holds one public string constant, a contact mail address.
 */
package de.dorsavo.bubblr2HD.screens;

public class TextConstants {
	public static final String mailaddress = "support@games.example"; 
}
