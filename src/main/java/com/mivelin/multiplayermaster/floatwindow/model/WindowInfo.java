/*
 * Holds a window's position, title, type and floating and locked flags. The constructor sets
 * position, title and type, and setFloating is the only setter, so flags stays 0 and locked stays
 * false.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class WindowInfo {

	private int posX,posY,flags,type;
	private String title;
	private boolean floating, locked;

	public WindowInfo( int x, int y, String title, int type ){
		posX = 0;
		posY = 0;
		flags = 0;

		floating = false;
		locked = false;
		
		this.title = "";

		posX = x;
		posY = y;
		
		this.title = title;

		this.type = type;
	}

	public void setFloating( boolean floating ){
		this.floating = floating;
	}
	
	public int getPosX(){
		return posX;
	}
	
	public int getPosY(){
		return posY;
	}
	
	public String getTitle(){
		return title;
	}
	
	public int getFlags(){
		return flags;
	}
	
	public boolean isFloating(){
		return floating;
	}
	
	public boolean isLocked(){
		return locked;
	}
	
	public int getType(){
		return type;
	}

}
