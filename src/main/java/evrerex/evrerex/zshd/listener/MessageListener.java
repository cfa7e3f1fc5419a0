/*
 * Callback that receives a batch of chat messages as one list.
 */
package evrerex.evrerex.zshd.listener;

import com.gensee.entity.ChatMsg;

import java.util.List;

public interface MessageListener {
    void onMessages(List<ChatMsg> messages);
}
