// Stand-in for the jPCT-AE 3D engine (not the original): shader type only.
package com.threed.jpct;

public class GLSLShader {
	public GLSLShader(String vertex, String fragment) {
	}
}
