/*
 * A plain mutable record with no methods: flags, counters, positions, motion values and rendering
 * handles that other classes in com.pelviza read and write directly through package-private
 * fields.
 */
package com.pelviza;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Button;
import com.badlogic.gdx.scenes.scene2d.actors.Image;

public class GameObject {
	/**
	 * Every field starts at Java's default of false, 0, 0f or null until other code assigns it.
	 */
	boolean		eat,
				sensor,
				killed,
				connected,
				drop, 
				found;
	boolean hitMetal, hitGreenBox,hitWood;
	Button btn;
	String name;
	int type,id,score;
	int countActive, countPause;
	float x,y,width,height, angle, size, speed; 
	int yp, xp, dx, dy, cell, direction, number;
	float slowdown;
	boolean active, pressed, move, checkDelete, remove, start;
	String dir;
	float xStart, yStart, mx,my,acc,dec,slide;

	Animation ani;
	int frame, frames;
	TextureRegion	keyframe;
	Sprite spr;
	Image img;
	
	
	String  textUser, textScores, textPlace;
	
	
}
