package com.solbelor.tictoctoe.scene;

import static org.junit.Assert.*;

import com.solbelor.tictoctoe.resources.GameAssets;
import com.solbelor.tictoctoe.widget.ButtonRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void startLoadsArtAndSlidesTheMenuIn() throws Exception {
		Harness game = new Harness();
		assertEquals(1, game.scene.state);
		assertNotNull(GameAssets.board5);
		game.until(() -> game.scene.menu.getPhase() == 2);
		System.out.println(GameAssets.screenWidth + "x" + GameAssets.screenHeight + " " + ButtonRegistry.ClassicModeButton.bounds);
	}
}
