/*
 * Collects each entry of the folder args[0] whose name ends in .aar, maps it to a file of the same
 * name under args[1], and hands the whole set to one Jetifier processor built from the default
 * config.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Runs the Jetifier over every AAR of a folder (args[0]) into another (args[1]): android.support -> androidx. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        // listFiles returns null when args[0] is not a readable directory, and the loop then
        // throws NullPointerException.
        for (File in : new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"))) {
            files.add(new FileMapping(in, new File(args[1], in.getName())));
        }
        Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(files, true, false);
    }
}
