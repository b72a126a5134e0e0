package com.quarolor.answer.data.call.stats;

/**
 * Receives the CallStats object itself, not the CallStatsWrapper around it.
 */
public interface CallStatsUploader {

     /**
      * Uploads the stats gathered for a call session.
      */
     void uploadCallStats(final CallStats sessionStats);
}
