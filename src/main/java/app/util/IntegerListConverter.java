// Document sources to and from the integer lists (ordinals) carried by "input_types".
package app.util;

import java.util.ArrayList;
import java.util.List;

import capture.DocumentSource;

public final class IntegerListConverter {
    private IntegerListConverter() {
    }

    public static List<DocumentSource> toInputTypes(List<Integer> values) {
        ArrayList<DocumentSource> sources = new ArrayList<>();
        // Each integer indexes DocumentSource.values(): a null entry fails on unboxing and one
        // outside 0 to values().length - 1 throws.
        for (Integer value : values) sources.add(DocumentSource.values()[value]);
        return sources;
    }

    public static List<DocumentSource> fromIntegerList(List<Integer> values) {
        return toInputTypes(values);
    }

    public static List<DocumentSource> toDocumentSources(List<Integer> values) {
        return toInputTypes(values);
    }

    /**
     * Stores ordinals, so saved lists depend on DocumentSource's declaration order, and reordering
     * the enum changes what stored integers mean.
     */
    public static ArrayList<Integer> toIntegerList(List<DocumentSource> sources) {
        ArrayList<Integer> values = new ArrayList<>();
        for (DocumentSource source : sources) values.add(source.ordinal());
        return values;
    }
}
