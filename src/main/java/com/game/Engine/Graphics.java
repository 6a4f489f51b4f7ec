package com.game.Engine;

/**
 * The engine's drawing surface. The game draws in native code, so nothing is drawn here.
 */
public class Graphics {
}
