/*
 * Builds one car as a dummy root Object3D whose children are cloned meshes fetched by car id from
 * a shared part map. Each clone is also registered with the given World, textured from the car's
 * config entry, and the body is given an endless up/down bob. The front wheels are children of the
 * lo_l/lo_r objects, so any transform on those carries the front wheels with it. Callers must call
 * update(dt) every frame to advance the bob, and updateWheelsRunning to spin the wheels.
 */
package com.raldador.race.componements;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.action3d.ActionExecutor;
import com.raldador.jpct.action3d.ActionMoveTo;
import com.raldador.jpct.action3d.ActionRepeadForever;
import com.raldador.jpct.action3d.ActionSequence;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.CarModelCache;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.HashMap;

public class CarModelBase extends Object3D {

	private static final long serialVersionUID = -5116094438234842432L;
	
	/**
	 * Cloned body mesh; the bob action moves it, and addToBody only attaches anything when it is
	 * non-null.
	 */
	Object3D body = null;
	Object3D wheel_f_l = null;
	Object3D wheel_f_r = null;
	Object3D wheel_lo_l = null;
	Object3D wheel_lo_r = null;
	Object3D wheel_b = null;
	Object3D wheel_mid = null;
	
	World world = null;
	
	private ActionExecutor executor = null;

	protected static GLSLShader g_shader = null;
	/**
	 * Computes the eye-space position, normal, eye vector and a light vector scaled by the
	 * lightDistance uniform; lightPosition and lightDistance must be supplied by whoever applies
	 * the shader.
	 */
	protected static final String VERTEX_SHADER_GLES =
		"\n\n" +
		"uniform mat4 modelViewMatrix; \n" +
		"uniform mat4 modelViewProjectionMatrix; \n" +
		"attribute vec4 position; \n" +
		"attribute vec3 normal; \n" +
		"attribute vec2 texture0; \n" +
		"uniform vec3 lightPosition;\t\n" +
		"uniform float lightDistance;\t\n" +
		
		"varying vec3 vv;\n" +
		"varying vec3 vl;\n" +
		"varying vec3 ve;\n" +
		"varying vec3 vn;\n" +
		"varying vec3 ll;\n" +
		"varying vec2 texCoord;\t\n" +
		"void main(void) { \n" +
		"\tvv = vec3(modelViewMatrix * position);\n" +
		"\tve = -modelViewMatrix[3].xyz;;\n" +
		"\tvn = (modelViewMatrix * vec4(normal,0.0)).xyz;\n" +
		"\tvec3 direction = vv.xyz - lightPosition ;\n" +
		"\tvl = normalize(direction.xyz) * lightDistance - vv;\n" +
		"\tfloat vlSquare = dot(vl, vl);  \n" +
		"\tll = vl * inversesqrt(vlSquare);  \n" +
		"\tgl_Position = modelViewProjectionMatrix * position; \n" +
		"\ttexCoord = texture0.xy; \n" +
		"} ";

	/**
	 * The reflection vector is mapped to equirectangular coordinates (atan/2π, asin/π) into
	 * textureUnit1; diffuse is clamped to 0.5..1 and doubled. Reflection and specular are
	 * multiplied by the base texture's alpha, so that alpha acts as a shine mask, and output alpha
	 * is forced to 1.
	 */
	protected static final String FRAGMENT_SHADER_GLES =
		"\n" +
		"precision mediump float; \n" +
		"\n\n\n\n\n" +
		"uniform sampler2D textureUnit0; \n" +
		"uniform sampler2D textureUnit1; \n" +
		
		"varying vec3 vl;\n" +
		"varying vec3 vv;\n" +
		"varying vec3 vn;\n" +
		"varying vec3 ve;\n" +
		"varying vec3 ll;\n" +
		"varying vec2 texCoord;\t\n" +
		"void main () \n" +
		"{ \n" +
		"\tvec3 nn = normalize(vn); \n" +
		"\tvec3 ne = normalize(ve); \n" +
		"\tvec3 nl = normalize(vl); \n" +
		"\tvec3 nll = normalize(ll); \n" +
		"\tvec4 base = texture2D(textureUnit0, texCoord) ;\t\n" +
		" vec3 nr = normalize(reflect(ne,nn));\n"+
		" vec2 uv;\n"+
		" uv.x = 0.5 + atan(nr.z,nr.x)/6.283;\n"+
		" uv.y = 0.5 - asin(nr.y) / 3.141;\n"+
		" vec4 reflectiveColor = texture2D(textureUnit1,uv);\n"+
		" reflectiveColor *= vec4(vec3(0.8,0.8,0.8),1.0)*base.a;\n"+
		"\tfloat diffuse = clamp(max(dot(nn,nl), 0.0), 0.5, 1.0);  \n" +
		"\tvec4 diffuseColor = base * vec4(diffuse * vec3(2.0,2.0,2.0), 1.0) ;  \n" +
		"\tfloat specular = pow(max(dot(nll, nn), 0.0), 50.0);  \n" +
		"\tvec4 specularColor = vec4(specular * vec3(0.8,0.8,0.8), 1.0)*base.a;\n" +

		"\tgl_FragColor = diffuseColor + specularColor + reflectiveColor ; \n" +
		
		"\tgl_FragColor.a = 1.0;\t\n" +
		"}\t\t ";
	
	/**
	 * Leaves every part null and id at -1; setVisibility and updateWheelsRunning dereference the
	 * parts, so they need them assigned first.
	 */
	protected CarModelBase() {
		super(Object3D.createDummyObj());
	}

	
	public CarModelBase(World world,int id) {
		super(Object3D.createDummyObj());
		
		this.world = world;

		// Must run first: every part key below is built from getCarID().
		setCarID(id);
		CarInfo ci = GameConfig.instance().carTypes.get(id);
		// Keys are prefix plus id, e.g. id 3 gives CAR_BODY+"3" and CAR_FRONT_WHEEL+"l3"; only
		// "car_wheel_mid" has no id suffix and is optional. Each part is cloned, so this car never
		// moves the cached meshes.
		HashMap<String, Object3D> parts = CarModelCache.instance().getCarModel(id);
		body = parts.get(ResDefine.GameModel.CAR_BODY+getCarID()).cloneObject();

		wheel_f_l = parts.get(ResDefine.GameModel.CAR_FRONT_WHEEL+"l"+getCarID()).cloneObject();
		wheel_f_r = parts.get(ResDefine.GameModel.CAR_FRONT_WHEEL+"r"+getCarID()).cloneObject();
		wheel_b = parts.get(ResDefine.GameModel.CAR_BACK_WHEEL+getCarID()).cloneObject();
		
		wheel_lo_l = parts.get("lo_l"+ getCarID()).cloneObject();
		wheel_lo_r = parts.get("lo_r"+ getCarID()).cloneObject();
		wheel_lo_l.addChild(wheel_f_l);
		wheel_lo_r.addChild(wheel_f_r);
		if(parts.get("car_wheel_mid") != null){
			wheel_mid = parts.get("car_wheel_mid").cloneObject();
		}

		// Parenting to the dummy root means moving or rotating this object moves the whole car.
		addChild(wheel_b);
		if(wheel_mid != null) this.addChild(wheel_mid);
		addChild(wheel_lo_l);
		addChild(wheel_lo_r);
		
		addChild(body);
		// The meshes are added to the world one by one; the dummy root itself is never added.
		world.addObject(body);
		world.addObject(wheel_f_l);
		world.addObject(wheel_f_r);
		world.addObject(wheel_lo_l);
		world.addObject(wheel_lo_r);
		world.addObject(wheel_b);
		if(wheel_mid != null) world.addObject(wheel_mid);

		String postfix = ".jpg";

		if(JPCTSurfaceView.USE_OPENGLES_2){
			postfix = ".png";
		}

		// Every textured part shares one texture name; the lo_l/lo_r objects get none.
		body.setTexture(ResDefine.GameModel.PATH + ci.texture+postfix);

		wheel_f_l.setTexture(ResDefine.GameModel.PATH + ci.texture+postfix);		
		wheel_f_r.setTexture(ResDefine.GameModel.PATH + ci.texture+postfix);
		wheel_b.setTexture(ResDefine.GameModel.PATH + ci.texture+postfix);
		
		if(wheel_mid != null)
			wheel_mid.setTexture(ResDefine.GameModel.PATH + ci.texture+postfix);
		
		// Propagates to all seven parts through the override below.
		setVisibility(true);
		
		body.setCulling(false);
		wheel_f_l.setCulling(false);
		wheel_f_r.setCulling(false);
		wheel_b.setCulling(false);
		if(wheel_mid != null) wheel_mid.setCulling(false);
		this.build();
		
		// slight endless up/down bobbing of the body
		executor = new  ActionExecutor(body);
		// Offsets the body between Y 0 and -0.02; with 0.1 per leg, one full bob cycle spans 0.2.
		ActionMoveTo a1 = ActionMoveTo.create(new SimpleVector(0,0,0), new SimpleVector(0,-0.02f,0), 0.1f);
		ActionMoveTo a2 = ActionMoveTo.create(new SimpleVector(0,-0.02f,0),new SimpleVector(0,0,0), 0.1f);
		ActionSequence as = ActionSequence.create(a1, a2);
		ActionRepeadForever ra = ActionRepeadForever.create(as);
		executor.runAction(ra);
	}
	
	/**
	 * Attaches to the root, not the body, so the added object follows the car but not the bob.
	 */
	public void addToBody(Object3D obj){
		if(body != null)this.addChild(obj);
	}

	public int getCarID() {
		return id;
	}

	public void setCarID(int id) {
		this.id = id;
	}
	
	public void setVisibility(boolean b){
		super.setVisibility(b);
		body.setVisibility(b);		
		wheel_b.setVisibility(b);
		if(wheel_mid != null) wheel_mid.setVisibility(b);		
		wheel_f_l.setVisibility(b);
		wheel_f_r.setVisibility(b);
		
		
		wheel_lo_l.setVisibility(b);
		wheel_lo_r.setVisibility(b);
	}
	
	public void update(float dt){
		if(executor !=null)executor.update(dt);
	}
	
	/**
	 * rotateX accumulates, so angle is a per-call increment; the lo_l/lo_r objects are not rotated
	 * here.
	 */
	protected void updateWheelsRunning(float angle){
		wheel_f_l.rotateX(angle);
		wheel_f_r.rotateX(angle);
		wheel_b.rotateX(angle);
		if(wheel_mid != null)wheel_mid.rotateX(angle);
	}
	
	/**
	 * Stays -1 until setCarID runs.
	 */
	private int id = -1;
}
