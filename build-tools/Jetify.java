/*
 * Rewrites each library archive named on the command line in place. One processor is built from
 * the default jetifier config, and it transforms each file into a sibling copy that then replaces
 * the original.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/** Usage: java -cp <jetifier-processor> Jetify.java a.aar b.aar ...: rewrites android.support references to androidx, in place. */
public class Jetify {
  public static void main(String[] args) throws Exception {
    Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
    for (String name : args) {
      File in = new File(name), out = new File(name + ".jetified");
      processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
      // The input still exists, so the move must replace it. If the transform throws, main stops
      // before this line and the original file is never overwritten.
      Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.out.println("jetified " + in.getName());
    }
  }
}
