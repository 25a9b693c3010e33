/*
 * Single callback that carries room and user details along with a JSON array of question items.
 */
package app.media.player;

import org.json.JSONArray;

public interface QuestionListener {

    void onQuestions(int id, String roomId, int authMode, String roomName, String userId, String roomCoverUrl, JSONArray items);

}
