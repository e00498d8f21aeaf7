/*
 * Maps a source value to a result, with a Resumable passed along.
 */
package app.mapping;

import tasks.Resumable;

public interface Mapper<T,V> {

	public V apply(T source, Resumable<?> c);
}
