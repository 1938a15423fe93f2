/*
 * Drives a send screen. onCreate inflates the binding, sets theme and toolbar, and starts
 * observing the view model's view state. It then reads the flow, document step and behavior items
 * from the launching Intent and hands them to the view model, which enters SENDING and runs its
 * send use case over a step list built from flow and step. The retry button's listener receives
 * the same two ValueHolder objects, so it sees whatever extraction stored. sendFlow is shared
 * between extraction and sendLiveness, and autoSendPending makes onResume call sendLiveness until
 * a liveness flow clears it.
 */
package co.galtalor.sdk.core.common_views.flow.presentation.views;

import flow.CallType;
import flow.Flow;

import androidx.appcompat.app.ActionBar;
import helpers.ArgumentsHelper;
import helpers.ColorFilterHelper;
import util.IntentExtras;

import androidx.core.graphics.drawable.DrawableCompat;

import theme.ThemeColors;

import factories.FragmentBindingFactory;

import app.ui.callback.UiCallbackHandler;

import settings.SendSettings;

import app.bridge.CallbackDispatcher;
import app.bridge.OptionClickListener;

import app.document.ui.BaseDocumentActivity;
import app.document.ui.GaltalorDocumentStep;
import app.document.ui.ProcessMode;
import app.document.ui.SendBinding;
import app.document.ui.SendConfig;
import app.document.ui.SendDataInflater;
import app.document.ui.SendEvent;
import app.document.ui.SendState;
import app.document.ui.SendViewModel;
import app.document.ui.ThemeHelper;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import holders.ViewBindingHolder;

import sdk.bridge.EventTracker;

import documents.BehaviorItem;

import kotlin.jvm.internal.Intrinsics;
import runtime.ValueHolder;
import co.galtalor.sdk.R;

public final class SendDataActivity
  extends BaseDocumentActivity<SendBinding> {
  public final static int DEFAULT_VALUE = 0;

   /**
    * Set only from the "send_flow" extra; it stays unassigned when the Intent lacks that key, and
    * then neither LIVENESS branch below is taken.
    */
   public Flow sendFlow;
   /**
    * Starts true so the first onResume calls sendLiveness; only sendLiveness clears it, and only
    * when sendFlow is LIVENESS, so for other flows every resume calls it again.
    */
   public boolean autoSendPending = true;
   public boolean sentSuccessfully;
   /**
    * Both setupViewModelObservers and initializeViewModelWithIntentData obtain the view model
    * through this holder's get() and cast it to SendViewModel.
    */
   public final ViewBindingHolder viewModel = new ViewBindingHolder(
           new FragmentBindingFactory(10, this)
   );
   public final ViewBindingHolder viewModelLazy = viewModel;

   public SendDataActivity() {
          super(SendDataInflater.INSTANCE);
      }

   private void configureToolbar() {
          androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.send_toolbar);
          this.setToolbar(toolbar);

          // configure() runs only when getActionBarHelper returns non-null; otherwise the toolbar
          // is left as set.
          if (this.getActionBarHelper() != null) {
              ActionBar actionBar = this.getActionBarHelper();
              if (actionBar != null) {
                  actionBar.setDisplayShowTitleEnabled(false);
              }
          }
      }

   /**
    * onCreate calls this before the view model is put into SENDING, so the observer is already
    * attached when that state is pushed.
    */
   private void setupViewModelObservers() {
          ((SendViewModel)this.viewModel.get()).viewState.observe(this, new CallbackDispatcher(1, new UiCallbackHandler(9, this)));
      }

   /**
    * Fills the two holders as out-parameters. sendDocType gets GENERIC for a LIVENESS flow,
    * otherwise the "send_doc_type" extra when present. behaviorItem gets the "behavior_items"
    * extra when present. A holder whose key is absent keeps its initial value.
    */
   private void extractIntentExtras(ValueHolder sendDocType, ValueHolder behaviorItem) {
          Intent intent = this.getIntent();
          if (intent != null) {
              Bundle extras = intent.getExtras();
              if (extras != null && extras.containsKey("send_flow")) {
                  Intent flowIntent = this.getIntent();
                  Intrinsics.checkNotNullExpressionValue(flowIntent, "getIntent(...)");
                  this.sendFlow = (Flow)IntentExtras.getExtra(flowIntent, "send_flow", Flow.class);
              }
          }

          // Must follow the send_flow read above because the choice depends on sendFlow; an Intent
          // with send_flow LIVENESS and a send_doc_type extra still yields GENERIC.
          if (this.sendFlow == Flow.LIVENESS) {
              sendDocType.value = GaltalorDocumentStep.GENERIC;
          } else {
              Intent docTypeIntent = this.getIntent();
              if (docTypeIntent != null) {
                  Bundle docTypeExtras = docTypeIntent.getExtras();
                  if (docTypeExtras != null && docTypeExtras.containsKey("send_doc_type")) {
                      Intent extraIntent = this.getIntent();
                      Intrinsics.checkNotNullExpressionValue(extraIntent, "getIntent(...)");
                      sendDocType.value = IntentExtras.getExtra(extraIntent, "send_doc_type", GaltalorDocumentStep.class);
                  }
              }
          }

          Intent behaviorIntent = this.getIntent();
          if (behaviorIntent != null) {
              Bundle behaviorExtras = behaviorIntent.getExtras();
              if (behaviorExtras != null && behaviorExtras.containsKey("behavior_items")) {
                  Intent extraIntent = this.getIntent();
                  Intrinsics.checkNotNullExpressionValue(extraIntent, "getIntent(...)");
                  behaviorItem.value = IntentExtras.getParcelable(extraIntent, "behavior_items", BehaviorItem.class);
              }
          }
      }

   /**
    * Reads the holders only after extraction has filled them. It pushes SENDING before work
    * starts, then stores the built step list on the view model and passes that same list object to
    * the use case.
    */
   public void initializeViewModelWithIntentData(ValueHolder sendDocType, ValueHolder behaviorItem) {
          SendViewModel sendViewModel = (SendViewModel)this.viewModel.get();
          Flow flow = this.sendFlow;
          GaltalorDocumentStep docType = (GaltalorDocumentStep)sendDocType.value;
          BehaviorItem behavior = (BehaviorItem)behaviorItem.value;
          sendViewModel.viewState.setValue(SendState.LOADING);
          ArrayList steps = SendViewModel.buildSteps(flow, docType);
          sendViewModel.steps = steps;
          sendViewModel.sendUseCase.execute(behavior, sendViewModel, steps);
      }

   /**
    * The listener gets the holders themselves rather than their current values.
    */
   private void configureRetryAction(ValueHolder sendDocType, ValueHolder behaviorItem) {

          ((SendBinding)this.getBinding()).retryButton.setOnClickListener(new OptionClickListener(this, sendDocType, behaviorItem, 0));

      }

   /**
    * Runs last in onCreate, after the binding is inflated. It re-initialises ThemeHelper from the
    * activity's arguments and tints the title, status icon and retry background with the theme
    * text color.
    */
   private void applyTheme() {
          ThemeHelper.init(ArgumentsHelper.read(this));
          SendBinding binding = (SendBinding)this.getBinding();
          ThemeColors colors = ThemeHelper.getColors();

          binding.titleText.setTextColor(colors.textColor);



          DrawableCompat.setTint(binding.statusIcon.getDrawable(), ThemeHelper.getColors().textColor);


          binding.retryButton.getBackground().setColorFilter(ColorFilterHelper.create(ThemeHelper.getColors().textColor));



      }

   /**
    * Order matters here. Binding inflation precedes every getBinding use, and observers attach
    * before SENDING is set. Extraction also fills the holders before both the view model and the
    * retry listener read them.
    */
   @Override
   public final void onCreate(Bundle bundle) {
          super.onCreate(bundle);
          this.inflateBinding();
          this.setupTheme();
          this.configureToolbar();
          this.setupViewModelObservers();
          ValueHolder sendDocType = new ValueHolder();
          ValueHolder behaviorItem = new ValueHolder();

          this. extractIntentExtras(sendDocType, behaviorItem);
          initializeViewModelWithIntentData(sendDocType, behaviorItem);
          this.configureRetryAction(sendDocType, behaviorItem);
          this.applyTheme();
      }

      /**
       * Acts only for a LIVENESS flow: it records FINISHED_SEND and clears autoSendPending, so
       * later resumes skip the call.
       */
      public final void sendLiveness(boolean isCaptureIntegration) {
        if (this.sendFlow == Flow.LIVENESS) {
            SendSettings settings = SendConfig.settings;
            ProcessMode processMode = ProcessMode.STEPS;
            EventTracker.track(SendEvent.FINISHED_SEND);
            CallType callType = CallType.INDIVIDUAL;
            this.autoSendPending = false;
        }

    }

   @Override
   public final void onResume() {
          super.onResume();
          // onCreate runs before onResume, so sendFlow is already resolved when this first fires.
          if (this.autoSendPending) {
              this.sendLiveness(false);
          }

      }
}
