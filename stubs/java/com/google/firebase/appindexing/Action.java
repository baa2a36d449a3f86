// Stand-in for Firebase App Indexing's Action, which is not served: this is not the real SDK.
package com.google.firebase.appindexing;

public class Action {
}
