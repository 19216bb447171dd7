import static com.raldador.Drive.launch;
import static com.raldador.Drive.run;
import static com.raldador.Drive.touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.Drive;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs RaceActivity under Robolectric on an 854x480 landscape screen, with the
 * tournament server stand-in, and plays a script (-Dplay.script=FILE), one step a line:
 * wait SECONDS | tap X Y | drag X1 Y1 X2 Y2 | back | restart | print | shot FILE.png (design units);
 * restart closes the activity (saving) and starts it again on the saved data.
 * Without a script: start, run 3 s, print, shot play.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class Play {
	
	@Test
	public void play() throws Exception {
		String file = System.getProperty("play.script");
		List<String> script = file == null || file.isEmpty()
				? Arrays.asList("wait 3", "print", "shot play.png") : Files.readAllLines(Paths.get(file));
		com.tournament.TournamentServer.start(0);
		try {
			launch();
			for (String line : script) {
				String[] w = line.trim().split("\\s+");
				switch (w[0]) {
				case "wait": pause(Float.parseFloat(w[1])); break;
				case "tap": touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2])); run(0.1f); break;
				case "drag": drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "back": RaceActivity.getInstance().onBackPressed(); run(0.1f); break;
				case "restart": launch(); run(0.1f); break;
				case "print": print(); break;
				case "shot": shot(w[1]); break;
				default: break;
				}
			}
		} finally {
			com.tournament.TournamentServer.stop();
		}
	}
	
	private static float f(String s) {
		return Float.parseFloat(s);
	}
	
	/** Runs frames in 0.1 s steps with some real time between them, so background work (the tournament fetch) lands. */
	private static void pause(float seconds) throws InterruptedException {
		for (float t = 0; t < seconds; t += 0.1f) {
			Thread.sleep(30);
			run(Math.min(0.1f, seconds - t));
		}
	}
	
	private static void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			run(0.033f);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(0.1f);
	}
	
	private static void print() {
		StringBuilder layers = new StringBuilder();
		for (ComponentBase c : Drive.layers()) {
			layers.append(' ').append(c.getClass().getSimpleName());
		}
		UserData u = UserData.instance();
		System.out.println("state " + Drive.state().getClass().getSimpleName() + " | layers" + layers
				+ " | gold " + u.getGold() + " diamonds " + u.getDiam() + " power " + u.getPower());
	}
	
	private static void shot(String file) throws Exception {
		View v = RaceActivity.getInstance().getCurrentView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("shot " + file + " " + b.getWidth() + "x" + b.getHeight());
	}
}
