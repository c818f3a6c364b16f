/*
 * Spells out the work behind two Cloud Firestore calls. The first fetches one document once, by
 * listening until a synced snapshot arrives. It gets or creates the default Firestore instance,
 * builds and checks the document path, queues a snapshot listen, and attaches a main-thread
 * completion to the result task. The second validates the "rates" field path. It converts that
 * field's stored value only when both the document and the field exist.
 */
package com.dalvavo.kakebo2.util;

/*
 * Out of the build (pom <excludes>; the README names it). The Cloud Firestore internals that
 * ExchangeRateService wrote out inline, kept verbatim as they stood there: FirebaseFirestore's
 * instance lookup, the document reference and its one-time listen, the Task completion plumbing,
 * and DocumentSnapshot.get(field) with its field path checks. ExchangeRateService now makes those
 * public calls (on the Firestore stand-in in stubs/) instead. Nothing refers to this class.
 */
import ClientSettings.AppContainer;
import concurrency.ExecutorHolder;
import concurrency.TaskQueue;
import dao.EntryDao;
import db.DbUtil;
import executors.CallbackExecutor;
import options.ListenConfig;
import paths.DocumentLocation;
import paths.ResourceLocation;
import paths.SegmentedPath;
import paths.StoredDocument;
import proto.ValueMessage;
import query.AsyncListener;
import query.ClientTask;
import query.ListenerHandle;
import query.QuerySpec;
import query.QueryWatcher;
import tasks.CompletionEntry;
import tasks.CompletionListener;
import tasks.CompletionSource;
import tasks.Dispatchers;
import tasks.TaskResult;
import threads.MainThreadExecutor;

final class RatesLibraryParts {

    // ExchangeRateService.listenForRates:
    // FirebaseFirestore.getInstance().collection(..).document("ultimi_tassi_di_cambio").get()
    void ExchangeRateService_listenForRates() {
        com.google.firebase.firestore.l_2 component = (com.google.firebase.firestore.l_2) AppContainer.getDefault()
                .getComponent(com.google.firebase.firestore.l_2.class);
        // Fails with the given message when the app container has no Firestore component.
        DbUtil.requireNonNull("Firestore component is not present.", component);
        FirebaseFirestore firebaseFirestore;
        // Lookup and creation share one lock, so concurrent callers all get the same "(default)"
        // instance.
        synchronized (component) {
            firebaseFirestore = (FirebaseFirestore) component.a.get("(default)");
            if (firebaseFirestore == null) {
                firebaseFirestore = FirebaseFirestore.b(component.c, component.b, component.d, component.e, component.f);
                component.a.put("(default)", firebaseFirestore);
            }
        }
        com.google.firebase.firestore.n_2 db = firebaseFirestore.a();

        ResourceLocation collectionPath = db.a.path;
        SegmentedPath documentPath = ResourceLocation.parse("ultimi_tassi_di_cambio");
        // getClass() throws NullPointerException when the path is null, before its segments are
        // read.
        collectionPath.getClass();
        // Collection segments come first, then the document id's. Example: a one-segment
        // collection plus the one-segment id gives 2 segments, which passes the check below; a
        // two-segment base would give 3 and throw.
        ArrayList arrayList = new ArrayList<>(collectionPath.segments);
        arrayList.addAll(documentPath.segments);
        ResourceLocation fullPath = (ResourceLocation) collectionPath.withSegments(arrayList);
        // A document reference needs an even number of segments. An odd count fails here, before
        // any listener is registered.
        if (fullPath.segments.size() % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + fullPath.asString() + " has " + fullPath.segments.size());
        }
        DocumentLocation documentKey = new DocumentLocation(fullPath);
        FirebaseFirestore firestore = db.b;
        com.google.firebase.firestore.e_2 documentReference = new com.google.firebase.firestore.e_2(documentKey, firestore);
        // resultSource's task is what the completion listener below waits on. registrationSource
        // is completed below with the listener's handle, and both are given to the result
        // listener.
        CompletionSource resultSource = new CompletionSource();
        CompletionSource registrationSource = new CompletionSource();
        ListenConfig listenConfig = new ListenConfig();
        // All three flags are set: metadata changes are included and the listen waits for sync, so
        // the first result comes from a synced snapshot rather than only the local cache.
        listenConfig.documentMetadata = true;
        listenConfig.queryMetadata = true;
        listenConfig.waitForSync = true;
        CallbackExecutor callbackExecutor = ExecutorHolder.DEFAULT;
        com.google.firebase.firestore.d_2 resultListener = new com.google.firebase.firestore.d_2(resultSource, 0, registrationSource);

        com.google.firebase.firestore.d_2 snapshotListener = new com.google.firebase.firestore.d_2(documentReference, 1, resultListener);
        // The snapshot listener is wrapped together with ExecutorHolder.DEFAULT, the executor its
        // callbacks are given.
        AsyncListener asyncListener = new AsyncListener(callbackExecutor, snapshotListener);
        QuerySpec querySpec = QuerySpec.atPath(documentKey.path);
        com.google.android.gms.internal.consent_sdk.b_2 client = firestore.h;
        client.f();
        QueryWatcher watcher = new QueryWatcher(querySpec, listenConfig, asyncListener);
        ClientTask listenTask = new ClientTask(client, watcher, 1);
        ((TaskQueue) client.x).enqueue(listenTask);

        // The handle keeps the same client, watcher and async listener that were just queued.
        registrationSource.complete(new ListenerHandle(firestore.h, watcher, asyncListener));

        TaskResult task = resultSource.task;
        // Same null check by getClass() as for the collection path.
        task.getClass();
        // onComplete runs on the main-thread executor.
        MainThreadExecutor executor = Dispatchers.MAIN;
        CompletionEntry completionEntry = new CompletionEntry(executor, exchangeRateService);
        task.listeners.add(completionEntry);
        // Because this runs after the listener is added, a result that completed before
        // registration is still delivered.
        task.notifyIfComplete();
    }

    // ExchangeRateService.onComplete: snapshot.get("rates")
    void ExchangeRateService_onComplete() {
                if (com.google.firebase.firestore.h_2.b.matcher("rates").find()) {
                    throw new IllegalArgumentException("Use FieldPath.of() for field names containing '~*/[]'.");
                }
                com.google.firebase.firestore.h_2 fieldPath = null;
                try {
                    // Splitting on dots with limit -1 keeps empty pieces. So a name such as
                    // "a..b", ".a" or "a." would yield an empty segment and fail, rethrown with
                    // the message below; "rates" gives one segment.
                    fieldPath = com.google.firebase.firestore.h_2.a("rates".split("\\.", -1));
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Invalid field path (rates). Paths must not be empty, begin with '.', end with '.', or contain '..'");
                }

                StoredDocument document = snapshot.c;
                // Stays null when the snapshot has no document or the document has no "rates"
                // field.
                Object rawRates = null;
                if (document != null) {
                    ValueMessage value = document.data.fieldValue(fieldPath.a);
                    if (value != null) {
                        rawRates = new EntryDao(27, snapshot.a).convertValue(value);
                    }
                }
    }
}
