/*
 * Groups a named model's part list with four dimension values; the list stays null until assigned.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

import java.util.List;

public class ModelDefinition {
	
	public String name;
	public float[] dimensions;
	public List< ModelPart > parts;
	
	public ModelDefinition(){
		dimensions = new float[ 4 ];
	}

}
