package com.raldador.tar2.componemer;

/**
 * Drift power gauge of the HUD. Only the type is used (an unassigned GameViewUI field).
 */
public class DriftPowerLine {
}
