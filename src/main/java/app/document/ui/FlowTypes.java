/*
 * Exposes the Flow enum constants as one static EnumEntries list built when the class loads.
 */
package app.document.ui;

import flow.Flow;
import kotlin.enums.EnumEntries;

public abstract class FlowTypes {
    public static final EnumEntries flowValues = kotlin.enums.EnumEntriesKt.enumEntries(Flow.values());
}
