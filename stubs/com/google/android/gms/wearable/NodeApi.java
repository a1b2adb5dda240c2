// Stand-in for Google Play services' wearable API: answers this device's own node, whose id is
// made once per process.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.UUID;

public class NodeApi {

    static final Node LOCAL_NODE = new Node(UUID.randomUUID().toString());

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(GetLocalNodeResult::new);
    }

    public static class GetLocalNodeResult {

        public Node getNode() {
            return LOCAL_NODE;
        }
    }
}
