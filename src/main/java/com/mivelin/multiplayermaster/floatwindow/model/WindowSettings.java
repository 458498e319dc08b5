/*
 * Holds mutable display settings for one window: size, opacity, title texts, state flags and a
 * timestamp. Fields start at zero, empty or false, except enabled, which starts true. Width,
 * label, enabled and timestamp are public, so callers can write them directly as well as through
 * the setters.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class WindowSettings {
	
	public int width;
	private int height, opacity;
	private String title, subtitle;
	public String label;
	private boolean locked, visible, resizable, focused;
	public boolean enabled;
	public long timestamp;
	
	public WindowSettings(){
		width = 0;
		height = 0;

		opacity = 0;

		title = "";
		subtitle = "";
		label = "";

		locked = false;
		visible = false;
		resizable = false;
		enabled = true;
		focused = false;

		timestamp = 0;
	}
	
	public int getWidth(){
		return width;
	}
	
	public void setWidth( int width ){
		this.width = width;
	}
	
	public void setTimestamp( long timestamp ){
		this.timestamp = timestamp;
	}

	/**
	 * Stores into subtitle, not label: after setLabel("x"), getSubtitle returns "x" while getLabel
	 * still returns the previous label.
	 */
	public void setLabel( String label ){
		this.subtitle = label;
	}

	public void setFocused( boolean focus ){
		this.focused = focus;
	}

	public void setHeight( int height ){
		this.height = height;
	}

	public void setTitle( String title ){
		this.title = title;
	}

	public void setVisible( boolean visible ){
		this.visible = visible;
	}

	public boolean isFocused(){
		return this.focused;
	}

	public void setOpacity( int opacity ){
		this.opacity = opacity;
	}

	/**
	 * Stores into label, so this is the value getLabel returns.
	 */
	public void setSubtitleLabel( String label ){
		this.label = label;
	}

	public void setLocked( boolean locked ){
		this.locked = locked;
	}
	
	public boolean isVisible(){
		return visible;
	}
	
	public String getSubtitle(){
		return this.subtitle;
	}

	public void setEnabled( boolean load ){
		this.enabled = load;
	}

	public boolean isLocked(){
		return this.locked;
	}

	public int getHeight(){
		return this.height;
	}

	public String getTitle(){
		return this.title;
	}

	public String getLabel(){
		return this.label;
	}

	public boolean isEnabled(){
		return this.enabled;
	}

	public long getTimestamp(){
		return this.timestamp;
	}

}
