/*
 * Holds one image's name, file, list position and thumbnail bitmap; a new item starts with an
 * empty name, a null file and thumbnail, and position -1.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

import android.graphics.Bitmap;

import java.io.File;

public class ImageItem {

	private String name;
	private File file;
	private int position;
	private Bitmap thumbnail;

	public ImageItem(){
		name = "";
		file = null;
		thumbnail = null;
		position = -1;
	}

	public String getName(){
		return this.name;
	}

	public void setPosition( int position ){
		this.position = position;
	}

	public void setThumbnail( Bitmap thumbnail ){
		this.thumbnail = thumbnail;
	}

	public void setFile( File file ){
		this.file = file;
	}

	public void setName( String name ){
		this.name = name;
	}

	public File getFile(){
		return this.file;
	}

	public Bitmap getThumbnail(){
		return this.thumbnail;
	}
	
}
