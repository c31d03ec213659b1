/*
 * Supplies CommentsViewModel instances to the injection graph: get() asks the stored provider for
 * a CommentRepository and passes it to newInstance, which builds a new view model on every call.
 */
package com.alrovo.thepinnacle.presentation.components;

import com.alrovo.thepinnacle.domain.repository.CommentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  private final Provider<CommentRepository> commentRepositoryProvider;

  public CommentsViewModel_Factory(Provider<CommentRepository> commentRepositoryProvider) {
    this.commentRepositoryProvider = commentRepositoryProvider;
  }

  @Override
  public CommentsViewModel get() {
    // The provider is queried on each call, so how that provider is scoped decides whether
    // repositories are shared.
    return newInstance(commentRepositoryProvider.get());
  }

  public static CommentsViewModel_Factory create(
      Provider<CommentRepository> commentRepositoryProvider) {
    return new CommentsViewModel_Factory(commentRepositoryProvider);
  }

  public static CommentsViewModel newInstance(CommentRepository commentRepository) {
    return new CommentsViewModel(commentRepository);
  }
}
