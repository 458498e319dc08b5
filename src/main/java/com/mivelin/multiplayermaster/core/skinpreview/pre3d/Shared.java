/*
 * Keeps a single shared holder whose TextureManager and Scene live in static volatile fields
 * rather than on the instance. The first getInstance call runs the private constructor, which
 * creates both objects. Later calls return the same holder, and each getter just reads its static
 * field.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d;

import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Renderer;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Scene;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.TextureManager;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.interfaces.ISceneController;

public class Shared {

	private static volatile Shared mInstance;
	public static Shared getInstance(ISceneController sceneController)
	{  
		if (mInstance == null) {  
		    synchronized(Shared.class) {  
		        	mInstance = new Shared(sceneController);
		    }  
		}
		return mInstance;  
	}
	
	/**
	 * Clears the holder and all three fields, so the next getInstance call builds a new
	 * TextureManager and Scene.
	 */
	public static void reset()
	{
		mInstance		 = null;
		_textureManager  = null;
		_scene           = null;
		_renderer        = null;
	}
	
	private volatile static TextureManager _textureManager;
	public TextureManager get_textureManager() {
		return _textureManager;
	}

	private volatile static Scene _scene;
	public Scene get_scene() {
		return _scene;
	}

	private volatile static Renderer _renderer;
	public Renderer get_renderer() {
		return _renderer;
	}

	private Shared(ISceneController sceneController)
	{
		_textureManager = new TextureManager();
		_scene = new Scene();
	}
}
