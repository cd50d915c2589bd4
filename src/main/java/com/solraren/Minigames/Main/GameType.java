/*
 * Same static holder for the current game mode; isGame is false for every value until SetGame
 * runs.
 */
package com.solraren.Minigames.Main;

public enum GameType {
	TDM, CaptureTheFlag;
	
	private static GameType currentgame;
	
	public static void SetGame(GameType Game){
		currentgame = Game;
	}
	
	public static Boolean isGame(GameType Game){
		return currentgame == Game;
	}
	
	public static GameType getGame(){
		return currentgame;
	}

}
