/*
 * Draws a texture region clipped to a pie slice that grows with a progress fraction from 0 to 1.
 * The slice begins at the top centre and sweeps counter-clockwise around the centre. setProgress
 * clamps the value and marks the geometry dirty. The next draw casts a ray from the centre at the
 * matching angle and finds where it leaves the rectangle. It then builds the polygon of centre,
 * top centre, the corners passed and that exit point, triangulates it, and draws it as a polygon
 * sprite with the actor's position, rotation and colour.
 */
package com.melbeno.lordalor.menu.profile.info.chart;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ShortArray;

import util.AngleUtils;

public class RadialImage extends Image{
	private final TextureRegion region;
	private final EarClippingTriangulator triangulator = new EarClippingTriangulator();
	private float[] vertices;
	private PolygonSprite sprite;
	/**
	 * The centre and corner points are fixed, in local coordinates, from the size the Image
	 * constructor gives the actor; later resizing does not move them.
	 */
	private final Vector2 center;
	private final Vector2 topCenter;
	private final Vector2 topLeft;
	private final Vector2 bottomLeft;
	private final Vector2 bottomRight;
	private final Vector2 topRight;
	private final Vector2 intersectPoint = new Vector2();
	private float progress = 1.0f;
	private boolean dirty = true;

	/**
	 * Side hit by the last findEdgeIntersection call; computePolygon reads it to choose the vertex
	 * layout.
	 */
	private IntersectAt intersectAt;
	/**
	 * One preallocated array per case, sized to its vertex count times two (7, 6, 5, 4 and 3
	 * points), so a rebuild never allocates vertex storage.
	 */
	private final float[] pointsTopFull = new float[14];
	private final float[] pointsRight = new float[12];
	private final float[] pointsBottom = new float[10];
	private final float[] pointsLeft = new float[8];
	private final float[] pointsTopLeft = new float[6];

	private enum IntersectAt{
		NONE,
		TOP,
		BOTTOM,
		LEFT,
		RIGHT
	}
	public RadialImage(TextureRegion region){
		super(region);
		this.region = region;

		this.center = new Vector2(getWidth() / 2f, getHeight() / 2f);
		this.topCenter = new Vector2(getWidth() / 2f, getHeight());
		this.topLeft = new Vector2(0, getHeight());
		this.bottomLeft = new Vector2(0, 0);
		this.bottomRight = new Vector2(getWidth(), 0);
		this.topRight = new Vector2(getWidth(), getHeight());
}

	/**
	 * Tests the segment from the centre to end against the top, bottom, left and right edges in
	 * that order, so a ray through a corner counts as the first side tested. Returns the shared
	 * intersectPoint, overwritten on each call, or null with NONE.
	 */
	private Vector2 findEdgeIntersection(Vector2 end){
		Vector2 intersect=intersectPoint;
		if(Intersector.intersectSegments(topLeft, topRight, center, end, intersect)){
			intersectAt=IntersectAt.TOP;
			return intersectPoint;
		}
		if(Intersector.intersectSegments(bottomLeft, bottomRight, center, end, intersect)){
			intersectAt=IntersectAt.BOTTOM;
			return intersectPoint;
		}
		if(Intersector.intersectSegments(topLeft, bottomLeft, center, end, intersect)){
			intersectAt=IntersectAt.LEFT;
			return intersectPoint;
		}
		if(Intersector.intersectSegments(topRight, bottomRight, center, end, intersectPoint)){
			intersectAt=IntersectAt.RIGHT;
			return intersectPoint;
		}

		intersectAt=IntersectAt.NONE;
		return null;
	}

	/**
	 * Geometry is rebuilt lazily during draw, and only after setProgress has changed the value.
	 */
	private void refreshGeometry(){
		if(!dirty){
			return;
		}
		computePolygon(this.progress);
		rebuildSprite();
		dirty = false;
	}

	private void computePolygon(float progress){
		// Zero progress shows nothing: draw returns early while vertices is null.
		if(progress==0){
			vertices=null;
			return;
		}

		// The angle is measured counter-clockwise from the positive x axis, so 90 degrees is
		// straight up and progress adds to it. Full progress aims straight up through -270
		// degrees, so the TOP branch draws the whole rectangle.
		float angle = progress==1?-270:AngleUtils.normalize(360 * progress + 90);
		angle *= MathUtils.degRad;
		// A ray as long as the larger side always reaches past the nearest edge from the centre,
		// so it crosses the rectangle's border.
		float maxLen = Math.max(getWidth(),getHeight());
		float dx = (float)(maxLen * Math.cos(angle));
		float dy = (float)(maxLen * Math.sin(angle));
		Vector2 target = findEdgeIntersection(intersectPoint.set(center.x + dx, center.y + dy));
		if(target==null){
			return;
		}
		// The slice starts at the top centre and runs counter-clockwise along the edges up to the target point
		if(intersectAt==IntersectAt.TOP){
			// On a 100 by 100 image, progress 0.1 gives 126 degrees and hits the top at x about
			// 13.7, left of centre, so only a thin triangle is drawn. Progress 0.95 gives 432
			// degrees, the same direction as 72, and hits x about 66.2: the sweep has passed every
			// corner and come back to the top right.
			if (target.x>=getWidth()/2f) {
				vertices=pointsTopFull;
				vertices[0]=center.x;
				vertices[1]=center.y;
				vertices[2]=topCenter.x;
				vertices[3]=topCenter.y;
				vertices[4]=topLeft.x;
				vertices[5]=topLeft.y;
				vertices[6]=bottomLeft.x;
				vertices[7]=bottomLeft.y;
				vertices[8]=bottomRight.x;
				vertices[9]=bottomRight.y;
				vertices[10]=topRight.x;
				vertices[11]=topRight.y;
				vertices[12]=target.x;
				vertices[13]=target.y;
			}else{
				vertices=pointsTopLeft;
				vertices[0]=center.x;
				vertices[1]=center.y;
				vertices[2]=topCenter.x;
				vertices[3]=topCenter.y;
				vertices[4]=target.x;
				vertices[5]=target.y;
			}
		}else if(intersectAt==IntersectAt.BOTTOM){
			vertices=pointsBottom;
			vertices[0]=center.x;
			vertices[1]=center.y;
			vertices[2]=topCenter.x;
			vertices[3]=topCenter.y;
			vertices[4]=topLeft.x;
			vertices[5]=topLeft.y;
			vertices[6]=bottomLeft.x;
			vertices[7]=bottomLeft.y;
			vertices[8]=target.x;
			vertices[9]=target.y;
		}else if(intersectAt==IntersectAt.LEFT){
			vertices=pointsLeft;
			vertices[0]=center.x;
			vertices[1]=center.y;
			vertices[2]=topCenter.x;
			vertices[3]=topCenter.y;
			vertices[4]=topLeft.x;
			vertices[5]=topLeft.y;
			vertices[6]=target.x;
			vertices[7]=target.y;
		}else if(intersectAt==IntersectAt.RIGHT){
			vertices=pointsRight;
			vertices[0]=center.x;
			vertices[1]=center.y;
			vertices[2]=topCenter.x;
			vertices[3]=topCenter.y;
			vertices[4]=topLeft.x;
			vertices[5]=topLeft.y;
			vertices[6]=bottomLeft.x;
			vertices[7]=bottomLeft.y;
			vertices[8]=bottomRight.x;
			vertices[9]=bottomRight.y;
			vertices[10]=target.x;
			vertices[11]=target.y;
		}else{
			vertices=null;
		}
	}

	/**
	 * Ear clipping turns the vertex outline into triangle indices. A new PolygonRegion is made on
	 * each rebuild, while the sprite is created once and then reused.
	 */
	private void rebuildSprite(){
		if(vertices==null){
			return;
		}
		ShortArray triangles = triangulator.computeTriangles(vertices);
		PolygonRegion rs = new PolygonRegion(region, vertices, triangles.toArray());

		if (sprite == null){
			sprite = new PolygonSprite(rs);
		} else {
			sprite.setRegion(rs);
		}
	}

	/**
	 * Equality is checked on the unclamped value, and the stored value is clamped to 0..1.
	 */
	public void setProgress(float progress){
		if(this.progress==progress)return;
		this.progress = MathUtils.clamp(progress, 0, 1);
		dirty = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		refreshGeometry();

		if (vertices == null)
			return;

		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setPosition(getX(), getY());
		sprite.setRotation(getRotation());
		sprite.setColor(getColor());
		// The cast requires the stage to draw with a PolygonSpriteBatch; any other Batch raises a
		// ClassCastException.
		sprite.draw((PolygonSpriteBatch) batch);
	}
}
