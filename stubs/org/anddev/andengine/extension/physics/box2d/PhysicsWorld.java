// Stand-in for AndEngine's PhysicsWorld, over gdx-box2d's World.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {

	final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public void setGravity(Vector2 pGravity) {
		mWorld.setGravity(pGravity);
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for(PhysicsConnector physicsConnector : mPhysicsConnectors) {
			physicsConnector.onUpdate();
		}
	}
}
