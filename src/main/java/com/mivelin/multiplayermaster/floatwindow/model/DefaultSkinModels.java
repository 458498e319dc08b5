/*
 * Builds two fixed humanoid model definitions once, in the constructor, and keeps them in public
 * fields. Each private builder returns a fresh ModelPart holding one ModelBox, so no part object
 * is shared between the two models even when one builder feeds both. The 64 model adds five
 * overlay parts that copy the pivot, position and size of a base part and set a nonzero inflation.
 * Coordinates pass through the ModelBox and ModelPart setters, which nudge each value away from
 * zero by Tolerance.epsilon.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

import java.util.ArrayList;

public class DefaultSkinModels {

	/**
	 * Filled by the constructor; being public, callers may read or replace them directly.
	 */
	public ModelDefinition model64, model32;

	/**
	 * The two builds are independent, so their order does not matter; each call creates new parts.
	 */
	public DefaultSkinModels(){
		model32 = buildDefault32();
		model64 = buildDefault64();
	}

	/**
	 * The 32 model has six parts and no overlay layers; its left arm uses offset 40,16 and its
	 * left leg the shifted box.
	 */
	private ModelDefinition buildDefault32(){
		ModelDefinition model = new ModelDefinition();
		model.name = "default32";
		model.parts = new ArrayList<ModelPart>();
		model.parts.add( buildBody() );
		model.parts.add( buildLeftArmLegacy() );
		model.parts.add( buildRightArm() );
		// This left leg box starts at -0.1 on x, the same as the 64 left leg, so with buildRightLeg
		// the two legs sit side by side.
		model.parts.add( buildRightLegLegacy() );
		model.parts.add( buildRightLeg() );
		model.parts.add( buildHead() );
		// Written straight into the array, these four values skip the epsilon nudge; 32 matches
		// the head box top, 24 plus its height of 8.
		model.dimensions[ 0 ] = -8f;
		model.dimensions[ 1 ] = 0f;
		model.dimensions[ 2 ] = 8f;
		model.dimensions[ 3 ] = 32f;
		return model;
	}

	/**
	 * Lists the five base parts first, then the overlays in the same limb order, with head and hat
	 * last.
	 */
	private ModelDefinition buildDefault64(){
		ModelDefinition model = new ModelDefinition();
		model.name = "default64";
		model.parts = new ArrayList<ModelPart>();
		model.parts.add( buildBody() );
		model.parts.add( buildLeftArm() );
		model.parts.add( buildRightArm() );
		model.parts.add( buildLeftLeg() );
		model.parts.add( buildRightLeg() );
		model.parts.add( buildJacket() );
		model.parts.add( buildLeftSleeve() );
		model.parts.add( buildRightSleeve() );
		model.parts.add( buildLeftPants() );
		model.parts.add( buildRightPants() );
		model.parts.add( buildHead() );
		model.parts.add( buildHat() );
		model.dimensions[ 0 ] = -8f;
		model.dimensions[ 1 ] = -0f;
		model.dimensions[ 2 ] = 8f;
		model.dimensions[ 3 ] = 32f;
		return model;
	}

	/**
	 * The body box spans x -4 to 4, y 12 to 24 and z -2 to 2, so its top meets the pivot height of
	 * 24, where the head box begins.
	 */
	private ModelPart buildBody(){
		ModelPart part = new ModelPart();
		part.name = "body";
		part.setPivot( 0, 24, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -4, 12, -2 );
		box.setSize( 8, 12, 4 );
		box.setTextureOffset( 16, 16 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildHead(){
		ModelPart part = new ModelPart();
		part.name = "head";
		part.setPivot( 0, 24, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -4, 24, -4 );
		box.setSize( 8, 8, 8 );
		box.setTextureOffset( 0, 0 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildLeftArm(){
		ModelPart part = new ModelPart();
		part.name = "leftArm";
		// Pivot x 5 sits 1 unit inside the box span of 4 to 8, and pivot y 22 is 2 below the box
		// top at 24; the right arm mirrors this at -5 with the span -8 to -4.
		part.setPivot( 5, 22, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( 4, 12, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 32, 48 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildLeftArmLegacy(){
		ModelPart part = new ModelPart();
		part.name = "leftArm";
		part.setPivot( 5, 22, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( 4, 12, -2 );
		box.setSize( 4, 12, 4 );
		// The same offset as buildRightArm, so in the 32 model both arms read one texture region.
		box.setTextureOffset( 40, 16 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildRightArm(){
		ModelPart part = new ModelPart();
		part.name = "rightArm";
		part.setPivot( -5, 22, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -8, 12, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 40, 16 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildLeftLeg(){
		ModelPart part = new ModelPart();
		part.name = "leftLeg";
		// Pivot x 1.9 is the centre of the box span -0.1 to 3.9; the right leg mirrors it at -1.9
		// for the span -3.9 to 0.1.
		part.setPivot( 1.9f, 12, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -0.1f, 0, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 16, 48 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildRightLeg(){
		ModelPart part = new ModelPart();
		part.name = "rightLeg";
		part.setPivot( -1.9f, 12, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -3.9f, 0, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 0, 16 );
		part.boxes.add( box );
		return part;
	}

	/**
	 * Returns a part named leftLeg with the pivot and box of buildLeftLeg but texture offset 0,16,
	 * the offset buildRightLeg also uses.
	 */
	private ModelPart buildRightLegLegacy(){
		ModelPart part = new ModelPart();
		part.name = "leftLeg";
		part.setPivot( 1.9f, 12, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -0.1f, 0, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 0, 16 );
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildJacket(){
		ModelPart part = new ModelPart();
		part.name = "jacket";
		part.setPivot( 0, 24, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -4, 12, -2 );
		box.setSize( 8, 12, 4 );
		box.setTextureOffset( 16, 32 );
		// Inflation is assigned directly, so unlike the setters it gets no epsilon nudge.
		box.inflation = 0.25f;
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildHat(){
		ModelPart part = new ModelPart();
		part.name = "hat";
		part.setPivot( 0, 24, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -4, 24, -4 );
		box.setSize( 8, 8, 8 );
		box.setTextureOffset( 32, 0 );
		// The hat uses 0.50, twice the 0.25 of every other overlay.
		box.inflation = 0.50f;
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildLeftSleeve(){
		ModelPart part = new ModelPart();
		part.name = "leftSleeve";
		part.setPivot( 5, 22, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( 4, 12, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 48, 48 );
		box.inflation = 0.25f;
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildRightSleeve(){
		ModelPart part = new ModelPart();
		part.name = "rightSleeve";
		part.setPivot( -5, 22, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -8, 12, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 40, 32 );
		box.inflation = 0.25f;
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildLeftPants(){
		ModelPart part = new ModelPart();
		part.name = "leftPants";
		// Left pants pivot is 1.9, the left leg's pivot, as each overlay shares its part's pivot.
		part.setPivot( 1.9f, 12, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -0.1f, 0, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 0, 48 );
		box.inflation = 0.25f;
		part.boxes.add( box );
		return part;
	}

	private ModelPart buildRightPants(){
		ModelPart part = new ModelPart();
		part.name = "rightPants";
		part.setPivot( -1.9f, 12, 0 );
		ModelBox box = new ModelBox();
		box.setPosition( -3.9f, 0, -2 );
		box.setSize( 4, 12, 4 );
		box.setTextureOffset( 0, 32 );
		box.inflation = 0.25f;
		part.boxes.add( box );
		return part;
	}
}
