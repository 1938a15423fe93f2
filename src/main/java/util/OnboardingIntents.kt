// Intent that opens the single-document onboarding on its document selection.
package util

import android.content.Context
import android.content.Intent
import app.util.DocOptionMapper
import app.util.IntegerListConverter
import capture.DocumentSource
import co.galtalor.sdk.core.common_views.onboarding.singledoc.view.OnboardingManagerActivity
import documents.BehaviorItem
import flow.CallType
import flow.DocOption
import flow.Flow

object OnboardingIntents {
    /**
     * Doc options and input types travel as integer lists built by the two converters. call_type
     * is FLOW's ordinal 0 when isFlow is true and INDIVIDUAL's 1 otherwise. The welcome fragment
     * is always switched off, and a null behaviorItem still puts the "behavior_item" key with a
     * null value.
     */
    fun create(context: Context, docs: List<DocOption>, flow: Flow, inputTypes: List<DocumentSource>, isFlow: Boolean, behaviorItem: BehaviorItem?): Intent =
        Intent(context, OnboardingManagerActivity::class.java)
            .putIntegerArrayListExtra("doc_options", DocOptionMapper.toIntegerList(docs))
            .putIntegerArrayListExtra("input_types", IntegerListConverter.toIntegerList(inputTypes))
            .putExtra("flow", flow)
            .putExtra("call_type", (if (isFlow) CallType.FLOW else CallType.INDIVIDUAL).ordinal)
            .putExtra("should_show_welcome_fragment", false)
            .putExtra("behavior_item", behaviorItem)
}
