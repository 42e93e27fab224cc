/*
 * Holds fixed build settings that MainActivity reports: version numbers, server entry address,
 * hotfix id and channel.
 */
package com.jalvevel.aresvirus;

public class GameConfig {
	public static final int GAME_VERSION = 10;
	public static final int SERVER_VERSION = 3;

	public static final String SERVER_IP_ENTER = "http://game-server.example:61245";
	public static final String HOTFIX_ID = "";
	public static final int Game_Channel = 103; 
}
