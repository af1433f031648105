// Stand-in for AndEngine's PhysicsFactory.
package org.anddev.andengine.extension.physics.box2d;

import static org.anddev.andengine.extension.physics.box2d.PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsFactory {

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidth() * pShape.getScaleX() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, pShape.getHeight() * pShape.getScaleY() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, box);
	}

	public static Body createCircleBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyType pBodyType, FixtureDef pFixtureDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidth() * pShape.getScaleX() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pShape, pBodyType, pFixtureDef, circle);
	}

	private static Body createBody(PhysicsWorld pPhysicsWorld, Shape pShape, BodyType pBodyType, FixtureDef pFixtureDef, com.badlogic.gdx.physics.box2d.Shape pBox2DShape) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set(pShape.getX() + pShape.getWidth() / 2, pShape.getY() + pShape.getHeight() / 2).scl(1 / PIXEL_TO_METER_RATIO_DEFAULT);
		Body body = pPhysicsWorld.mWorld.createBody(bodyDef);
		pFixtureDef.shape = pBox2DShape;
		body.createFixture(pFixtureDef);
		pBox2DShape.dispose();
		return body;
	}
}
