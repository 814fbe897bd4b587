// Build step (run by maven-antrun as a single-file Java program): rewrites AARs built on the old
// support library to AndroidX in place with the served jetifier-processor.
// Arguments: a directory, then file-name prefixes; every <prefix>*.aar in the directory is rewritten.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        // useFallbackIfTypeIsMissing = true: recyclerview-swipe's own CompatItemTouchHelper is not in the map
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            for (int i = 1; i < args.length; i++) {
                if (!file.getName().startsWith(args[i]) || !file.getName().endsWith(".aar")) continue;
                File out = new File(dir, file.getName() + ".jetified");
                processor.transform2(Collections.singleton(new FileMapping(file, out)), false, true);
                Files.move(out.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("jetified " + file.getName());
            }
        }
    }
}
