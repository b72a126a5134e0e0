/*
 * Sends one analytics event per review-prompt step, each event carrying the user's answer as its
 * single "Option Chosen" property, taken from the nested OptionChosen enum and dispatched at once.
 */
package com.quarolor.answer.review;

import app.analytics.event2.PropertyEvent;

public final class ReviewPromptAnalytics {

   public final void trackPromptedToLeaveFeedback(ReviewPromptAnalytics.OptionChosen optionChosen) {
      PropertyEvent event = new PropertyEvent("Prompted To Leave Feedback");
      // A null optionChosen throws NullPointerException here, before any event is dispatched.
      event.addProperty("Option Chosen", optionChosen.getAnalyticsValue());
      event.dispatch();
   }

   public final void trackPromptedToReview(ReviewPromptAnalytics.OptionChosen optionChosen) {
      PropertyEvent event = new PropertyEvent("Prompted To Review");
      event.addProperty("Option Chosen", optionChosen.getAnalyticsValue());
      event.dispatch();
   }

   public final void trackReceivedAppReviewPrompt(ReviewPromptAnalytics.OptionChosen optionChosen) {
      PropertyEvent event = new PropertyEvent("Received Prompt - App Review");
      event.addProperty("Option Chosen", optionChosen.getAnalyticsValue());
      event.dispatch();
   }

   /**
    * Each answer carries its own fixed text, which is sent as the property value instead of the
    * constant's name, so renaming a constant does not change the reported data.
    */
   public static enum OptionChosen {

      YES("Yes"),
      NO("No"),
      LATER("Later");

      private final String analyticsValue;

      private OptionChosen(String analyticsValue) {
         this.analyticsValue = analyticsValue;
      }

      public final String getAnalyticsValue() {
         return this.analyticsValue;
      }
   }
}
