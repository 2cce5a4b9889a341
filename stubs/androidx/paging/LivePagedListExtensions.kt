// Stand-in for paging-runtime-ktx's toLiveData (androidx.paging), not served at paging's version 2.1.2:
// a LiveData of PagedLists from a DataSource.Factory, built by paging-runtime's LivePagedListBuilder.
package androidx.paging

import androidx.lifecycle.LiveData

fun <Key : Any, Value : Any> DataSource.Factory<Key, Value>.toLiveData(config: PagedList.Config): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).build()
