/*
 * Holds one part's pivot, two rotation triples, display flags and its box list; setPivot nudges
 * values away from zero the same way the ModelBox setters do.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

import java.util.ArrayList;
import java.util.List;

public class ModelPart {
	
	public float[] pivot, rotation, defaultRotation;
	/**
	 * These are boxed Boolean objects, so each may also hold null; all start false.
	 */
	public Boolean visible = false, mirrored = false, hidden = false;
	public List< ModelBox > boxes;
	public String name;
	
	public ModelPart(){
		pivot = new float[ 3 ];
		rotation = new float[ 3 ];
		defaultRotation = new float[ 3 ];
		boxes = new ArrayList<>();
	}

	public void setPivot( float x, float y, float z ){
		pivot[ 0 ] = ( ( x > 0 ) ? ( x + Tolerance.epsilon ) : ( x - Tolerance.epsilon ) );
		pivot[ 1 ] = ( ( y > 0 ) ? ( y + Tolerance.epsilon ) : ( y - Tolerance.epsilon ) );
		pivot[ 2 ] = ( ( z > 0 ) ? ( z + Tolerance.epsilon ) : ( z - Tolerance.epsilon ) );
	}

}
