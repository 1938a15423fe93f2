/*
 * A two-argument suspend lambda whose mode decides what its owner is. Mode 0 prepares and starts a
 * LivenessDetector, and any other mode sets the liveness frame types on a LivenessSession
 * repository. create makes a fresh instance with the matching mode for each launch, and invoke
 * runs its body at once. Neither branch suspends, so each returns Unit directly. The face detector
 * client is kept in FaceDetectorHolder so that every detector after the first reuses it.
 */
package app.document.ui;

import android.content.Context;
import android.util.Log;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import logging.LogLevel;
import shared.FaceDetectorHolder;
import common.SdkLogger;
import documents.DocumentType;
import co.galtalor.sdk.R;

public final class LivenessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * 0 means owner is a LivenessDetector, and anything else means a LivenessSession. The casts in
    * create and invokeSuspend depend on this pairing, so a mismatched owner throws a
    * ClassCastException.
    */
   public final int mode;
   public final Object owner;

   public LivenessCoroutine(Object owner, Continuation completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.mode) {
         case 0:
            return new LivenessCoroutine((LivenessDetector)this.owner, completion, 0);
         default:
            return new LivenessCoroutine((LivenessSession)this.owner, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object receiver, Object continuation) {
      switch (this.mode) {
         case 0:
            CoroutineScope detectorScope = (CoroutineScope)receiver;
            Continuation detectorCompletion = (Continuation)continuation;
            // A new instance bound to the caller's completion runs the body with Unit as the
            // resume value; this instance is never run directly.
            return ((LivenessCoroutine)this.create(detectorScope, detectorCompletion)).invokeSuspend(Unit.INSTANCE);
         default:
            CoroutineScope sessionScope = (CoroutineScope)receiver;
            Continuation sessionCompletion = (Continuation)continuation;
            return ((LivenessCoroutine)this.create(sessionScope, sessionCompletion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Unit unit = Unit.INSTANCE;
      Object target = this.owner;
      switch (this.mode) {
         case 0:
            ResultKt.throwOnFailure(result);
            LivenessDetector detector = (LivenessDetector)target;
            // Setup happens only while the detector has no client, so starting an already prepared
            // detector again does not add a second analyzer to each handler.
            if (detector.faceDetector == null) {
               // The face detector client is created once and shared
               FaceDetector faceDetector = FaceDetectorHolder.detector;
               if (faceDetector == null) {
                  FaceDetectorOptions options = new FaceDetectorOptions.Builder()
                     .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                     .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                     .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                     .enableTracking()
                     .build();
                  Intrinsics.checkNotNullExpressionValue(options, "build(...)");
                  faceDetector = FaceDetection.getClient(options);
                  FaceDetectorHolder.detector = faceDetector;
               }

               detector.faceDetector = faceDetector;
               StateHandler neutralHandler = detector.getNeutralExpressionStateHandler();
               // Both analyzers share the one client, but only the analyzer on the challenge
               // handler has challengeMode set.
               ExpressionListener faceAnalyzerNeutral = (ExpressionListener)neutralHandler.listeners.get(0);
               faceAnalyzerNeutral.faceDetector = faceDetector;
               StateHandler challengeHandler = detector.getChallengeExpressionStateHandler();
               ExpressionListener faceAnalyzerChallenge = (ExpressionListener)challengeHandler.listeners.get(0);
               faceAnalyzerChallenge.challengeMode = true;
               faceAnalyzerChallenge.faceDetector = detector.faceDetector;
            }

            LogLevel documentDebugger = LogLevel.MINIMAL;
            Context context = SdkLogger.config;
            // The log line is written only when SdkLogger has a context and the level is past the
            // first constant. If a context is set while the level is null, checkNotNull throws.
            if (context != null) {
               LogLevel logLevel = SdkLogger.logLevel;
               Intrinsics.checkNotNull(logLevel);
               if (logLevel.ordinal() >= 1) {
                  Log.d("exampleSdk", "Liveness Camera: " + context.getString(R.string.liveness_log_camera));
               }
            }

            // start runs on every invocation, including when the setup block above was skipped.
            detector.start();
            return unit;
         default:
            ResultKt.throwOnFailure(result);
            LivenessSession session = (LivenessSession)target;
            // The list holds exactly the two liveness frame types, serious first, then smile.
            DocumentType[] frames = new DocumentType[]{DocumentType.LIVENESS_FRAME_SERIOUS, DocumentType.LIVENESS_FRAME_SMILE};
            List frameList = CollectionsKt.listOf(frames);
            // Assumes the session repository is a DocumentRepository; anything else throws a
            // ClassCastException here.
            DocumentRepository repository = (DocumentRepository)session.repository;
            repository.dataSource.updateTypes(frameList);
            return unit;
      }
   }
}
