/*
 * Describes one box by position, size, a two-value texture offset and an inflation; every setter
 * nudges each component away from zero by Tolerance.epsilon.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class ModelBox {
	
	public float[] position,size,textureOffset;
	/**
	 * Assigned directly, so inflation is not nudged.
	 */
	public float inflation;
	
	public ModelBox(){
		position = new float[ 3 ];
		size = new float[ 3 ];
		textureOffset = new float[ 2 ];
		inflation = 0;
	}

	public void setTextureOffset( float x, float y ){
		// Values above zero gain epsilon and all others lose it, so 0 is stored as -0.000001;
		// epsilon is read on each call.
		textureOffset[ 0 ] = ( ( x > 0 ) ? ( x + Tolerance.epsilon ) : ( x - Tolerance.epsilon ) );
		textureOffset[ 1 ] = ( ( y > 0 ) ? ( y + Tolerance.epsilon ) : ( y - Tolerance.epsilon ) );
	}

	public void setPosition( float x, float y, float z ){
		position[ 0 ] = ( ( x > 0 ) ? ( x + Tolerance.epsilon ) : ( x - Tolerance.epsilon ) );
		position[ 1 ] = ( ( y > 0 ) ? ( y + Tolerance.epsilon ) : ( y - Tolerance.epsilon ) );
		position[ 2 ] = ( ( z > 0 ) ? ( z + Tolerance.epsilon ) : ( z - Tolerance.epsilon ) );
	}

	public void setSize( float x, float y, float z ){
		size[ 0 ] = ( ( x > 0 ) ? ( x + Tolerance.epsilon ) : ( x - Tolerance.epsilon ) );
		size[ 1 ] = ( ( y > 0 ) ? ( y + Tolerance.epsilon ) : ( y - Tolerance.epsilon ) );
		size[ 2 ] = ( ( z > 0 ) ? ( z + Tolerance.epsilon ) : ( z - Tolerance.epsilon ) );
	}

}
