// Stand-in for JPush's TagAliasCallback (push service not available here): the answer to setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param code 0 on success
     */
    void gotResult(int code, String alias, Set<String> tags);
}
