// Document options to and from the integer lists (ordinals) carried by "doc_options".
package app.util;

import java.util.ArrayList;
import java.util.List;

import flow.DocOption;

public final class DocOptionMapper {
    private DocOptionMapper() {
    }

    public static List<DocOption> toDocOptions(List<Integer> values) {
        ArrayList<DocOption> options = new ArrayList<>();
        // Each integer indexes DocOption.values(), so it must be a valid ordinal: a null entry
        // fails on unboxing and an out-of-range one throws.
        for (Integer value : values) options.add(DocOption.values()[value]);
        return options;
    }

    public static List<DocOption> fromIntegerList(List<Integer> values) {
        return toDocOptions(values);
    }

    public static ArrayList<Integer> toIntegerList(List<DocOption> options) {
        ArrayList<Integer> values = new ArrayList<>();
        for (DocOption option : options) values.add(option.ordinal());
        return values;
    }
}
