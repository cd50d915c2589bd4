/*
 * Tracks the single global game phase in a static field; it matches no state until SetState runs.
 */
package com.solraren.Minigames.Main;

public enum GameState {
	InLobby, InGame, NotInGame;
	
	private static GameState currentstate;
	
	public static void SetState(GameState state){
		currentstate = state;
	}
	
	public static Boolean isState(GameState state){
		return currentstate == state;
	}
	
	public static GameState getState(){
		return currentstate;
	}

}
