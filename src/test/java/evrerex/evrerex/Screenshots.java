package evrerex.evrerex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import evrerex.evrerex.Activity.MainActivity;

/**
 * Runs the app (README, "Running the app"): starts the server, launches the launcher activity
 * against it, agrees to the privacy dialog, opens each of the four tabs and saves a picture of each
 * as target/screens/TAB.png. Not part of the normal test run: mvn -q test -Dtest=Screenshots.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Screenshots extends AppTest {

    @Test
    public void fourTabs() throws Exception {
        MainActivity a = start();
        consent().findViewById(R.id.protocol_agree_bt).performClick();
        int[] tabs = {R.id.rb_home, R.id.rb_course, R.id.rb_live, R.id.rb_me};
        int[] lists = {R.id.gv_home_hot, R.id.lv_course_refresh, R.id.lv_course_refresh, 0};
        String[] names = {"home", "course", "live", "me"};
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            a.findViewById(tabs[i]).performClick();
            idle(0);
            if (lists[i] != 0) {
                waitForNew((AdapterView<?>) shown(a).getView().findViewById(lists[i]), Collections.<String>emptyList(),
                        i == 0 ? R.id.recommendTitle : R.id.titleText);
            }
            idle(1000);
            View decor = a.getWindow().getDecorView();
            decor.jumpDrawablesToCurrentState(); // the radio buttons' check animation does not run here
            Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(picture));
            FileOutputStream out = new FileOutputStream(new File(dir, names[i] + ".png"));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("saved " + new File(dir, names[i] + ".png").getAbsolutePath());
        }
    }
}
