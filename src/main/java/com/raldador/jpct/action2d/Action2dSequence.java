package com.raldador.jpct.action2d;

/**
 * A sequence of 2D HUD actions. Only the type is used (GameViewUI keeps an unused field of it).
 */
public class Action2dSequence {
}
