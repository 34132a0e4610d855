// Stand-in for the App Inventor runtime's FirebaseDB. The Firebase service can't be had here, so
// this keeps tags and values in memory for the life of the process, one map per ProjectBucket.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDB implements Component
{
  /** Every bucket's tags and values, by bucket name. */
  public static final Map<String, Map<String, Object>> buckets = new HashMap<>();
  private String bucket = "";

  public FirebaseDB(Form container)
  {
  }

  public void ProjectBucket(String bucket)
  {
    this.bucket = bucket;
  }

  public void StoreValue(String tag, Object valueToStore)
  {
    bucket().put(tag, valueToStore);
  }

  public void GetTagList()
  {
    EventDispatcher.dispatchEvent(this, "TagList", new ArrayList<>(bucket().keySet()));
  }

  private Map<String, Object> bucket()
  {
    return buckets.computeIfAbsent(bucket, name -> new LinkedHashMap<>());
  }
}
