/*
 * Builds a native image-quality configuration from remotely supplied OpenCV settings. It copies
 * the geometry, reflection, lighting and sharpness thresholds field by field and fixes the few
 * values the settings do not supply.
 */
package co.galtalor.sdk.core.utils.extensions;

import co.galtalor.corelib.IqConfigs;

import common.OpenCvSettings;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigsExtKt {
    public static final IqConfigs toIqConfigs(OpenCvSettings openCvSettings) {
        Intrinsics.checkNotNullParameter(openCvSettings, "<this>");
        IqConfigs iqConfigs = new IqConfigs();
        iqConfigs.geom_image_margins = openCvSettings.imageMargins;
        iqConfigs.geom_image_min_side = openCvSettings.imageMinSide;
        // The maximum image side is fixed at 3000 rather than read from the settings, so only the
        // minimum side can be tuned remotely.
        iqConfigs.geom_image_max_side = 3000.0f;
        iqConfigs.geom_doc_mean_ratio = openCvSettings.docMeanRatio;
        iqConfigs.geom_doc_max_delta = openCvSettings.docMaxDelta;
        iqConfigs.reflex_threshold = openCvSettings.reflexThreshold;
        iqConfigs.reflex_min_area = openCvSettings.reflexMinArea;
        iqConfigs.light_min_mean_threshold = openCvSettings.lightMinMeanThreshold;
        iqConfigs.light_max_mean_threshold = openCvSettings.lightMaxMeanThreshold;
        iqConfigs.sharp_threshold = openCvSettings.sharpThreshold;
        // Version and document type are constants, so every config built here is marked "v2" and
        // "generic" whatever the settings hold.
        iqConfigs.configs_version = "v2";
        iqConfigs.document_type = "generic";
        return iqConfigs;
    }
}
