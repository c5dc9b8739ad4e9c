/*
 * Lets a row's tag lead back to the CommentAdapter that built it.
 */
package com.brivilin.emmall.activity.commodity;

/**
 * Per-row holder of CommentAdapter, stored as the row's tag.
 */
class ParentRefHolder {
	final CommentAdapter adapter;

	ParentRefHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

}
