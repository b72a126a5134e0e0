/*
 * A Handler callback that runs the remote log sink's work queue, choosing the job by message code.
 * Code 0 serializes an entry, encrypts it and inserts it into the entry database. Code 1 reads up
 * to 100 of the oldest rows, uploads them as newline-separated JSON after fetching a server time
 * offset, then trims the uploaded rows and schedules itself again. Code 2 deletes one row by id,
 * so rows that cannot be read are removed later. The code 1 loop never stops: it waits 20 s when
 * idle or lacking ids, 5 s after a failed upload, and runs again at once after a full batch.
 */
package app.logging.remote

import android.os.Handler
import android.os.Message
import android.util.Log
import app.logging.LogEntry
import app.logging.Logger2
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Date

class LogSinkCallback(private val sink: RemoteSink) : Handler.Callback {

  override fun handleMessage(msg: Message): Boolean {
    when (msg.what) {
      0 -> {
        val entry = msg.obj as LogEntry
        val database = sink.database
        try {
          // Each entry is stored as one Java-serialized object, encrypted as a whole, so the row
          // holds only the cipher output.
          val byteStream = ByteArrayOutputStream(2048)
          val objectStream = ObjectOutputStream(byteStream)
          objectStream.writeObject(entry)
          objectStream.flush()
          val bytes = byteStream.toByteArray()
          objectStream.close()
          byteStream.close()
          // The insert statement is reused across messages, so old bindings are cleared before
          // binding the new blob.
          database.insertStatement.clearBindings()
          database.insertStatement.bindBlob(1, database.encryptCipher.doFinal(bytes))
          database.insertStatement.executeInsert()
        } catch (exception: Exception) {
          Log.e(
              EntryDatabase.TAG,
              "Error while inserting entry.",
              exception
          )
        }
      }
      1 -> {
        val userId = sink.pending
        val hardwareId = sink.deviceId.hardwareId

        // Both values form the Basic credentials for the upload; without them nothing is read and
        // the check repeats 20 s later.
        if (userId == null || hardwareId == null) {
          sink.handler.sendEmptyMessageDelayed(1, 20000)
          return true
        }

        val database = sink.database
        val entries = ArrayList<LogEntry>()
        try {
          // ROWID comes first, so column 0 is the row id and column 1 is the table's first column,
          // read as the encrypted blob; ordering by ROWID with limit 100 takes the oldest entries.
          val cursor = database.database.query(
              "entries",
              arrayOf("ROWID", "*"),
              null,
              null,
              null,
              null,
              "ROWID",
              100.toString()
          )
          while (cursor.moveToNext()) {
            try {
              // Decrypt or deserialize failures are caught per row, so one bad row does not stop
              // the rest of the batch.
              val bytes = database.decryptCipher.doFinal(cursor.getBlob(1))
              val byteStream = ByteArrayInputStream(bytes)
              val objectStream = ObjectInputStream(byteStream)
              val entry = objectStream.readObject() as LogEntry
              objectStream.close()
              byteStream.close()
              entries.add(entry)
            } catch (exception: Exception) {
              Log.e(
                  EntryDatabase.TAG,
                  "Could not read entry ${cursor.position} from ${cursor.count}.",
                  exception
              )
              // Unreadable rows are handed to message 2 for deletion
              val message = Message()
              // Deletion goes through the handler as a later message, so the table is not changed
              // while this cursor is still open.
              message.what = 2
              message.obj = cursor.getLong(0)
              sink.handler.sendMessage(message)
            }
          }
          cursor.close()
        } catch (exception: Exception) {
          // A failure partway through the query keeps the entries already read, and they are still
          // uploaded below.
          Log.e(
              EntryDatabase.TAG,
              "Error while reading past ${entries.size} entries.",
              exception
          )
        }

        if (entries.isNotEmpty()) {
          // Cache writes wait until the post succeeds, so a failed upload never leaves a trace
          // marked as sent.
          val pendingCachePuts = ArrayList<() -> Unit>()
          val csvLog = StringBuffer().apply {
            entries.forEach { entry ->
              var nativeTrace: String? = null
              val timestamp = RemoteSink.timestampFormat.format(Date(entry.timestamp))

              entry
                  .exceptionInfo
                  ?.let { exceptionInfo ->
                    if (exceptionInfo.fullStack) {
                      // The cache maps a full stack trace to the timestamp of the entry that first
                      // carried it. Example: a trace sent at T is cached after upload, and a later
                      // batch sends "Class - msg - Please see stacktrace at: T" instead. Two
                      // entries with the same trace in one batch both send the summary, since the
                      // puts are deferred.
                      val refId = sink
                          .cache[exceptionInfo.stackTrace]

                      nativeTrace = if (refId != null) {
                        "${exceptionInfo.className} - " +
                            "${exceptionInfo.message} - " +
                            "Please see stacktrace at: $refId"
                      } else {
                        pendingCachePuts.add { sink.cache.put(exceptionInfo.stackTrace, timestamp) }

                        exceptionInfo.summary
                      }
                    } else {
                      nativeTrace = exceptionInfo.summary
                    }
                  }

              val exlogMessage = if (nativeTrace != null) {
                "${entry.message} - $nativeTrace"
              } else {
                entry.message
              }

              // Insertion order is kept, and later puts replace earlier keys: sink metadata
              // overrides the fixed fields, the entry map overrides metadata, and JSON extras
              // override everything.
              val logMap = LinkedHashMap<String, Any?>()
              logMap["@timestamp"] = timestamp
              logMap["pid"] = entry.pid.toString()
              logMap["tid"] = entry.tid.toString()
              logMap["@loglevel"] = entry.level.remoteId
              logMap["tag"] = entry.tag
              logMap["message"] = exlogMessage
              logMap["user_id"] = sink.pending ?: "(no session)"
              logMap["hardware_id"] = sink.deviceId.hardwareId
              logMap.putAll(sink.metadata)
              entry.map?.let { logMap.putAll(it) }

              val message =
                  JSONObject(logMap.toMap())
                      .let { details ->
                        try {
                          // A null `json` returns the details unchanged; bad JSON is caught below
                          // and also leaves them unchanged.
                          val extras =
                              JSONObject(
                                  entry
                                      .json
                                      ?: return@let details
                              )

                          extras
                              .keys()
                              .forEach { key ->
                                details.put(key, extras[key])
                              }
                        } catch (caught: Throwable) {
                          // Malformed extra JSON is ignored
                        }

                        details
                      }
                      .toString()

              // One JSON object per line, which is the whole request body.
              append(message)
              append(System.lineSeparator())
            }
          }.toString()

          try {
            val authorization = Credentials.basic(userId, hardwareId)

            val timeRequest = Request
                .Builder()
                .url(sink.timingUrl)
                .header(
                    "Authorization",
                    authorization
                )
                .apply {
                  if (!sink.userAgent.isBlank()) {
                    header("User-Agent", sink.userAgent)
                  }
                }
                .build()

            val timResponse = sink
                .httpClient
                .newCall(timeRequest)
                .execute()

            // The response is closed before throwing; the outer catch logs the error and schedules
            // the 5 s retry.
            if (!timResponse.isSuccessful) {
              timResponse.close()
              throw RuntimeException("Timing response error status ${timResponse.code()}")
            }

            // The offset is the server's `now` minus the local clock. Example: server 1000, local
            // 400 gives 600, sent as X-Server-Offset.
            val timeStamp = (JSONObject(timResponse
                .body()!!
                .string()).getLong("now")) - System.currentTimeMillis()

            val postRequest = Request
                .Builder()
                .url(sink.sinkUrl)
                .header(
                    "Authorization",
                    authorization
                ).header(
                    "X-Server-Offset",
                    timeStamp.toString()
                )
                .apply {
                  if (!sink.userAgent.isBlank()) {
                    header("User-Agent", sink.userAgent)
                  }
                }
                .method(
                    "POST",
                    RequestBody
                        .create(
                            RemoteSink.PLAIN_TEXT,
                            csvLog
                        )
                )
                .build()

            val postResponse = sink
                .httpClient
                .newCall(postRequest)
                .execute()
            // Closed before the status check; the status code can still be read after closing.
            postResponse.close()

            if (!postResponse.isSuccessful) {
              throw RuntimeException("Post response error status ${postResponse.code()}")
            }

            pendingCachePuts.forEach { it() }

            try {
              // Bound to 100, the batch limit used by the query; a failed trim is only logged and
              // the upload still counts as done.
              sink.database.trimStatement.clearBindings()
              sink.database.trimStatement.bindLong(1, 100)
              sink.database.trimStatement.executeUpdateDelete()
            } catch (exception: Exception) {
              Log.e(
                  EntryDatabase.TAG,
                  "Error while deleting 100 rows.",
                  exception
              )
            }

            // A batch smaller than 100 means the backlog is drained, so the next run waits 20 s; a
            // full batch may have more behind it and runs again at once.
            if (entries.size < 100) {
              sink.handler.sendEmptyMessageDelayed(
                  1,
                  20000.toLong()
              )
            } else {
              sink.handler.sendEmptyMessage(1)
            }
          } catch (exception: Exception) {
            // Logs the entry count and the earliest and latest timestamps of the failed batch.
            Logger2.error(
                RemoteSink.TAG,
                "Error while sending ${entries.size} entries to remote sink " +
                    "[${entries
                        .sortedWith(TimestampComparator())
                        .firstOrNull()
                        ?.timestamp} - " +
                    "${entries
                        .sortedWith(TimestampComparator())
                        .lastOrNull()
                        ?.timestamp}].",
                exception
            )

            // The rows stay in the database, so the same batch is tried again after 5 s.
            sink.handler.sendEmptyMessageDelayed(
                1,
                5000
            )
          }
        } else {
          // No readable entries, so polling goes back to the 20 s interval.
          sink.handler.sendEmptyMessageDelayed(1, 20000)
        }
      }
      2 -> {
        val rowId = msg.obj

        // Only a Long row id is acted on; any other object is ignored.
        when (rowId) {
          is Long -> {
            val database = sink.database
            try {
              database.deleteStatement.clearBindings()
              database.deleteStatement.bindLong(1, rowId)
              database.deleteStatement.executeUpdateDelete()
            } catch (exception: Exception) {
              Log.e(
                  EntryDatabase.TAG,
                  "Error while deleting rowId=$rowId.",
                  exception
              )
            }
          }
        }
      }
    }

    // Every message code, including unknown ones, is reported as handled.
    return true
  }
}
