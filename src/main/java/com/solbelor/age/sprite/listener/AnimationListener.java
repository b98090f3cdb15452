package com.solbelor.age.sprite.listener;

/**
 * Marks the owner of an AnimSequence: the sprite whose sequences it is.
 */
public interface AnimationListener {
}
