/*
 * Produces KnownViewModels objects that bundle forty view-model providers. The factory keeps one
 * Provider per view-model type. get() hands those Provider objects themselves, not their products,
 * to KnownViewModels, so asking this factory for a KnownViewModels builds no view model. create
 * wraps this factory's constructor and newInstance wraps the KnownViewModels constructor. Every
 * member repeats one fixed parameter order, and that order must match the KnownViewModels
 * constructor.
 */
package nl.zalnefen.voicemail.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.zalnefen.voicemail.billing.BillingViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailLoginVerificationViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.email.EmailValidationViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.facebook.FacebookLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.google.GoogleLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInLoginViewModel;
import nl.zalnefen.voicemail.ui.authentication.login.linkedin.LinkedInValidationViewModel;
import nl.zalnefen.voicemail.ui.authentication.registration.WelcomeViewModel;
import nl.zalnefen.voicemail.ui.authentication.updateverification.UpdatingMainEmailViewModel;
import nl.zalnefen.voicemail.ui.common.getpro.GetProDialogViewModel;
import nl.zalnefen.voicemail.ui.common.getpro.SelectSubscriptionViewModel;
import nl.zalnefen.voicemail.ui.common.selectrecipient.SelectRecipientDialogViewModel;
import nl.zalnefen.voicemail.ui.deletion.DeleteAccountViewModel;
import nl.zalnefen.voicemail.ui.deletion.email.confirm.EmailDeleteVerificationViewModel;
import nl.zalnefen.voicemail.ui.dialog.savememo.SaveMemoOptionDialogViewModel;
import nl.zalnefen.voicemail.ui.faq.FaqViewModel;
import nl.zalnefen.voicemail.ui.home.anonymous.AnonymousHomeViewModel;
import nl.zalnefen.voicemail.ui.home.base.BaseHomeViewModel;
import nl.zalnefen.voicemail.ui.home.loggedin.LoggedInHomeViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.audio.VoiceMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.audio.permission.PermissionExplanationDialogViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.photo.PhotoMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.quota.QuotaReachedViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.text.TextMemoViewModel;
import nl.zalnefen.voicemail.ui.home.tabs.text.voicetotext.VoiceToTextMemoViewModel;
import nl.zalnefen.voicemail.ui.invitation.InvitationViewModel;
import nl.zalnefen.voicemail.ui.primaryemail.SetupPrimaryEmailViewModel;
import nl.zalnefen.voicemail.ui.queue.filter.FilterMemosViewModel;
import nl.zalnefen.voicemail.ui.queue.overview.MemoOverviewViewModel;
import nl.zalnefen.voicemail.ui.queue.overview.editmemo.EditMemoViewModel;
import nl.zalnefen.voicemail.ui.recipients.RecipientButtonsSectionViewModel;
import nl.zalnefen.voicemail.ui.reviews.inAppCustomReview.FeedbackDialogInitialViewModel;
import nl.zalnefen.voicemail.ui.serverdown.ServerDownMessageViewModel;
import nl.zalnefen.voicemail.ui.settings.SettingsActivityViewModel;
import nl.zalnefen.voicemail.ui.settings.SettingsFragmentViewModel;
import nl.zalnefen.voicemail.ui.settings.email.EmailAddressesViewViewModel;
import nl.zalnefen.voicemail.ui.splash.SplashViewModel;
import nl.zalnefen.voicemail.ui.terms.TermsViewModel;
import nl.zalnefen.voicemail.widget.language.SelectLanguageDialogViewModel;

/**
 * Holds forty final Provider fields and no other state, each set once in the constructor. One
 * factory instance therefore passes the same provider references to every KnownViewModels it
 * creates.
 */
public final class KnownViewModels_Factory implements Factory<KnownViewModels> {
  /**
   * The fields appear in the same order as the parameters of the constructor, create and
   * newInstance. Keeping that order lets the positional argument lists in get(), create and
   * newInstance be checked against one another when a view model is added or removed.
   */
  private final Provider<SplashViewModel> splashViewModelProvider;

  private final Provider<EmailLoginVerificationViewModel> emailLoginVerificationViewModelProvider;

  private final Provider<EmailAddressesViewViewModel> emailAddressesViewViewModelProvider;

  private final Provider<FacebookLoginViewModel> facebookLoginViewModelProvider;

  private final Provider<GoogleLoginViewModel> googleLoginViewModelProvider;

  private final Provider<EmailValidationViewModel> emailValidationViewModelProvider;

  private final Provider<LinkedInValidationViewModel> linkedInValidationViewModelProvider;

  /**
   * Despite its name, this field holds a Provider of SettingsFragmentViewModel.
   * SettingsActivityViewModel has its own provider in the next field, so the two settings types
   * are supplied separately.
   */
  private final Provider<SettingsFragmentViewModel> settingsViewModelProvider;

  private final Provider<SettingsActivityViewModel> settingsActivityViewModelProvider;

  /**
   * BaseHomeViewModel, LoggedInHomeViewModel and AnonymousHomeViewModel each get their own
   * provider field. None of them is derived from another in this class.
   */
  private final Provider<BaseHomeViewModel> baseHomeViewModelProvider;

  private final Provider<LoggedInHomeViewModel> loggedInHomeViewModelProvider;

  private final Provider<RecipientButtonsSectionViewModel> recipientButtonsSectionViewModelProvider;

  /**
   * The name has a voice-memo prefix, but the type is PermissionExplanationDialogViewModel from
   * the audio tab's permission package. The name is used as it stands in every argument list
   * below.
   */
  private final Provider<PermissionExplanationDialogViewModel> voiceMemoPermissionExplanationDialogViewModelProvider;

  private final Provider<VoiceMemoViewModel> voiceMemoViewModelProvider;

  private final Provider<FaqViewModel> faqViewModelProvider;

  private final Provider<TextMemoViewModel> textMemoViewModelProvider;

  private final Provider<FilterMemosViewModel> filterMemosViewModelProvider;

  private final Provider<InvitationViewModel> invitationViewModelProvider;

  private final Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

  private final Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider;

  /**
   * BillingViewModel comes from the billing package, not the ui packages most other types here
   * come from. It is still passed like the others, as an unresolved provider.
   */
  private final Provider<BillingViewModel> billingViewModelProvider;

  private final Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider;

  private final Provider<TermsViewModel> termsViewModelProvider;

  private final Provider<VoiceToTextMemoViewModel> voiceToTextMemoViewModelProvider;

  private final Provider<QuotaReachedViewModel> quotaReachedViewModelProvider;

  private final Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider;

  private final Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider;

  private final Provider<WelcomeViewModel> welcomeViewModelProvider;

  private final Provider<AnonymousHomeViewModel> anonymousHomeViewModelProvider;

  private final Provider<LinkedInLoginViewModel> linkedInLoginViewModelProvider;

  /**
   * SelectLanguageDialogViewModel comes from the widget.language package, outside ui, yet it is
   * bundled in the same way as the screen view models.
   */
  private final Provider<SelectLanguageDialogViewModel> selectLanguageDialogViewModelProvider;

  private final Provider<SaveMemoOptionDialogViewModel> saveMemoOptionDialogViewModelProvider;

  private final Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider;

  private final Provider<GetProDialogViewModel> getProDialogViewModelProvider;

  private final Provider<SetupPrimaryEmailViewModel> setupPrimaryEmailViewModelProvider;

  private final Provider<MemoOverviewViewModel> memoOverviewViewModelProvider;

  private final Provider<EditMemoViewModel> editMemoViewModelProvider;

  /**
   * Provider of the plain BaseViewModel. BaseViewModel_Factory above is a Factory<BaseViewModel>,
   * and a dagger Factory is a javax.inject Provider, so an instance of that factory fits this
   * field's type.
   */
  private final Provider<BaseViewModel> baseViewModelProvider;

  private final Provider<PhotoMemoViewModel> photoMemoViewModelProvider;

  /**
   * Last of the forty providers. A view model added to the bundle needs a field here, a parameter
   * and an assignment in the constructor, and a matching entry at the same position in get(),
   * create and newInstance.
   */
  private final Provider<FeedbackDialogInitialViewModel> feedbackDialogInitialViewModelProvider;

  /**
   * Stores each provider without calling it and without checking it for null. Constructing the
   * factory therefore builds no view model, and a null argument is only stored and later passed on
   * unchanged.
   */
  public KnownViewModels_Factory(Provider<SplashViewModel> splashViewModelProvider,
      Provider<EmailLoginVerificationViewModel> emailLoginVerificationViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewViewModelProvider,
      Provider<FacebookLoginViewModel> facebookLoginViewModelProvider,
      Provider<GoogleLoginViewModel> googleLoginViewModelProvider,
      Provider<EmailValidationViewModel> emailValidationViewModelProvider,
      Provider<LinkedInValidationViewModel> linkedInValidationViewModelProvider,
      Provider<SettingsFragmentViewModel> settingsViewModelProvider,
      Provider<SettingsActivityViewModel> settingsActivityViewModelProvider,
      Provider<BaseHomeViewModel> baseHomeViewModelProvider,
      Provider<LoggedInHomeViewModel> loggedInHomeViewModelProvider,
      Provider<RecipientButtonsSectionViewModel> recipientButtonsSectionViewModelProvider,
      Provider<PermissionExplanationDialogViewModel> voiceMemoPermissionExplanationDialogViewModelProvider,
      Provider<VoiceMemoViewModel> voiceMemoViewModelProvider,
      Provider<FaqViewModel> faqViewModelProvider,
      Provider<TextMemoViewModel> textMemoViewModelProvider,
      Provider<FilterMemosViewModel> filterMemosViewModelProvider,
      Provider<InvitationViewModel> invitationViewModelProvider,
      Provider<DeleteAccountViewModel> deleteAccountViewModelProvider,
      Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider,
      Provider<BillingViewModel> billingViewModelProvider,
      Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider,
      Provider<TermsViewModel> termsViewModelProvider,
      Provider<VoiceToTextMemoViewModel> voiceToTextMemoViewModelProvider,
      Provider<QuotaReachedViewModel> quotaReachedViewModelProvider,
      Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider,
      Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider,
      Provider<WelcomeViewModel> welcomeViewModelProvider,
      Provider<AnonymousHomeViewModel> anonymousHomeViewModelProvider,
      Provider<LinkedInLoginViewModel> linkedInLoginViewModelProvider,
      Provider<SelectLanguageDialogViewModel> selectLanguageDialogViewModelProvider,
      Provider<SaveMemoOptionDialogViewModel> saveMemoOptionDialogViewModelProvider,
      Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider,
      Provider<GetProDialogViewModel> getProDialogViewModelProvider,
      Provider<SetupPrimaryEmailViewModel> setupPrimaryEmailViewModelProvider,
      Provider<MemoOverviewViewModel> memoOverviewViewModelProvider,
      Provider<EditMemoViewModel> editMemoViewModelProvider,
      Provider<BaseViewModel> baseViewModelProvider,
      Provider<PhotoMemoViewModel> photoMemoViewModelProvider,
      Provider<FeedbackDialogInitialViewModel> feedbackDialogInitialViewModelProvider) {
    // Each assignment copies a parameter into the field of the same name. Every Provider here has
    // a distinct type argument, so assigning a parameter to a field of another type fails to
    // compile.
    this.splashViewModelProvider = splashViewModelProvider;
    this.emailLoginVerificationViewModelProvider = emailLoginVerificationViewModelProvider;
    this.emailAddressesViewViewModelProvider = emailAddressesViewViewModelProvider;
    this.facebookLoginViewModelProvider = facebookLoginViewModelProvider;
    this.googleLoginViewModelProvider = googleLoginViewModelProvider;
    this.emailValidationViewModelProvider = emailValidationViewModelProvider;
    this.linkedInValidationViewModelProvider = linkedInValidationViewModelProvider;
    this.settingsViewModelProvider = settingsViewModelProvider;
    this.settingsActivityViewModelProvider = settingsActivityViewModelProvider;
    this.baseHomeViewModelProvider = baseHomeViewModelProvider;
    this.loggedInHomeViewModelProvider = loggedInHomeViewModelProvider;
    this.recipientButtonsSectionViewModelProvider = recipientButtonsSectionViewModelProvider;
    this.voiceMemoPermissionExplanationDialogViewModelProvider = voiceMemoPermissionExplanationDialogViewModelProvider;
    this.voiceMemoViewModelProvider = voiceMemoViewModelProvider;
    this.faqViewModelProvider = faqViewModelProvider;
    this.textMemoViewModelProvider = textMemoViewModelProvider;
    this.filterMemosViewModelProvider = filterMemosViewModelProvider;
    this.invitationViewModelProvider = invitationViewModelProvider;
    this.deleteAccountViewModelProvider = deleteAccountViewModelProvider;
    this.emailDeleteVerificationViewModelProvider = emailDeleteVerificationViewModelProvider;
    this.billingViewModelProvider = billingViewModelProvider;
    this.selectSubscriptionViewModelProvider = selectSubscriptionViewModelProvider;
    this.termsViewModelProvider = termsViewModelProvider;
    this.voiceToTextMemoViewModelProvider = voiceToTextMemoViewModelProvider;
    this.quotaReachedViewModelProvider = quotaReachedViewModelProvider;
    this.selectRecipientDialogViewModelProvider = selectRecipientDialogViewModelProvider;
    this.updatingMainEmailViewModelProvider = updatingMainEmailViewModelProvider;
    this.welcomeViewModelProvider = welcomeViewModelProvider;
    this.anonymousHomeViewModelProvider = anonymousHomeViewModelProvider;
    this.linkedInLoginViewModelProvider = linkedInLoginViewModelProvider;
    this.selectLanguageDialogViewModelProvider = selectLanguageDialogViewModelProvider;
    this.saveMemoOptionDialogViewModelProvider = saveMemoOptionDialogViewModelProvider;
    this.serverDownMessageViewModelProvider = serverDownMessageViewModelProvider;
    this.getProDialogViewModelProvider = getProDialogViewModelProvider;
    this.setupPrimaryEmailViewModelProvider = setupPrimaryEmailViewModelProvider;
    this.memoOverviewViewModelProvider = memoOverviewViewModelProvider;
    this.editMemoViewModelProvider = editMemoViewModelProvider;
    this.baseViewModelProvider = baseViewModelProvider;
    this.photoMemoViewModelProvider = photoMemoViewModelProvider;
    this.feedbackDialogInitialViewModelProvider = feedbackDialogInitialViewModelProvider;
  }

  /**
   * Each call creates a new KnownViewModels, but all of them share the forty provider objects held
   * by this factory. Whether those providers return new or shared view models is decided by the
   * providers, not here.
   */
  @Override
  public KnownViewModels get() {
    // The arguments are the Provider fields themselves, not the results of calling get() on them.
    // This differs from BaseViewModel_Factory.get(), which resolves its providers at once.
    // Building every view model is left to KnownViewModels, so a provider that would fail does not
    // fail during this call.
    return newInstance(splashViewModelProvider, emailLoginVerificationViewModelProvider, emailAddressesViewViewModelProvider, facebookLoginViewModelProvider, googleLoginViewModelProvider, emailValidationViewModelProvider, linkedInValidationViewModelProvider, settingsViewModelProvider, settingsActivityViewModelProvider, baseHomeViewModelProvider, loggedInHomeViewModelProvider, recipientButtonsSectionViewModelProvider, voiceMemoPermissionExplanationDialogViewModelProvider, voiceMemoViewModelProvider, faqViewModelProvider, textMemoViewModelProvider, filterMemosViewModelProvider, invitationViewModelProvider, deleteAccountViewModelProvider, emailDeleteVerificationViewModelProvider, billingViewModelProvider, selectSubscriptionViewModelProvider, termsViewModelProvider, voiceToTextMemoViewModelProvider, quotaReachedViewModelProvider, selectRecipientDialogViewModelProvider, updatingMainEmailViewModelProvider, welcomeViewModelProvider, anonymousHomeViewModelProvider, linkedInLoginViewModelProvider, selectLanguageDialogViewModelProvider, saveMemoOptionDialogViewModelProvider, serverDownMessageViewModelProvider, getProDialogViewModelProvider, setupPrimaryEmailViewModelProvider, memoOverviewViewModelProvider, editMemoViewModelProvider, baseViewModelProvider, photoMemoViewModelProvider, feedbackDialogInitialViewModelProvider);
  }

  /**
   * Static entry point equivalent to calling the constructor, with no checks or caching. Two calls
   * with the same providers yield two distinct factories that behave the same way.
   */
  public static KnownViewModels_Factory create(
      Provider<SplashViewModel> splashViewModelProvider,
      Provider<EmailLoginVerificationViewModel> emailLoginVerificationViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewViewModelProvider,
      Provider<FacebookLoginViewModel> facebookLoginViewModelProvider,
      Provider<GoogleLoginViewModel> googleLoginViewModelProvider,
      Provider<EmailValidationViewModel> emailValidationViewModelProvider,
      Provider<LinkedInValidationViewModel> linkedInValidationViewModelProvider,
      Provider<SettingsFragmentViewModel> settingsViewModelProvider,
      Provider<SettingsActivityViewModel> settingsActivityViewModelProvider,
      Provider<BaseHomeViewModel> baseHomeViewModelProvider,
      Provider<LoggedInHomeViewModel> loggedInHomeViewModelProvider,
      Provider<RecipientButtonsSectionViewModel> recipientButtonsSectionViewModelProvider,
      Provider<PermissionExplanationDialogViewModel> voiceMemoPermissionExplanationDialogViewModelProvider,
      Provider<VoiceMemoViewModel> voiceMemoViewModelProvider,
      Provider<FaqViewModel> faqViewModelProvider, Provider<TextMemoViewModel> textMemoViewModelProvider,
      Provider<FilterMemosViewModel> filterMemosViewModelProvider,
      Provider<InvitationViewModel> invitationViewModelProvider,
      Provider<DeleteAccountViewModel> deleteAccountViewModelProvider,
      Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider,
      Provider<BillingViewModel> billingViewModelProvider,
      Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider,
      Provider<TermsViewModel> termsViewModelProvider,
      Provider<VoiceToTextMemoViewModel> voiceToTextMemoViewModelProvider,
      Provider<QuotaReachedViewModel> quotaReachedViewModelProvider,
      Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider,
      Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider,
      Provider<WelcomeViewModel> welcomeViewModelProvider,
      Provider<AnonymousHomeViewModel> anonymousHomeViewModelProvider,
      Provider<LinkedInLoginViewModel> linkedInLoginViewModelProvider,
      Provider<SelectLanguageDialogViewModel> selectLanguageDialogViewModelProvider,
      Provider<SaveMemoOptionDialogViewModel> saveMemoOptionDialogViewModelProvider,
      Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider,
      Provider<GetProDialogViewModel> getProDialogViewModelProvider,
      Provider<SetupPrimaryEmailViewModel> setupPrimaryEmailViewModelProvider,
      Provider<MemoOverviewViewModel> memoOverviewViewModelProvider,
      Provider<EditMemoViewModel> editMemoViewModelProvider,
      Provider<BaseViewModel> baseViewModelProvider,
      Provider<PhotoMemoViewModel> photoMemoViewModelProvider,
      Provider<FeedbackDialogInitialViewModel> feedbackDialogInitialViewModelProvider) {
    // Arguments are forwarded by position. Because all forty Provider types differ, passing two of
    // them in swapped positions is a compile error rather than a silent miswiring.
    return new KnownViewModels_Factory(splashViewModelProvider, emailLoginVerificationViewModelProvider, emailAddressesViewViewModelProvider, facebookLoginViewModelProvider, googleLoginViewModelProvider, emailValidationViewModelProvider, linkedInValidationViewModelProvider, settingsViewModelProvider, settingsActivityViewModelProvider, baseHomeViewModelProvider, loggedInHomeViewModelProvider, recipientButtonsSectionViewModelProvider, voiceMemoPermissionExplanationDialogViewModelProvider, voiceMemoViewModelProvider, faqViewModelProvider, textMemoViewModelProvider, filterMemosViewModelProvider, invitationViewModelProvider, deleteAccountViewModelProvider, emailDeleteVerificationViewModelProvider, billingViewModelProvider, selectSubscriptionViewModelProvider, termsViewModelProvider, voiceToTextMemoViewModelProvider, quotaReachedViewModelProvider, selectRecipientDialogViewModelProvider, updatingMainEmailViewModelProvider, welcomeViewModelProvider, anonymousHomeViewModelProvider, linkedInLoginViewModelProvider, selectLanguageDialogViewModelProvider, saveMemoOptionDialogViewModelProvider, serverDownMessageViewModelProvider, getProDialogViewModelProvider, setupPrimaryEmailViewModelProvider, memoOverviewViewModelProvider, editMemoViewModelProvider, baseViewModelProvider, photoMemoViewModelProvider, feedbackDialogInitialViewModelProvider);
  }

  /**
   * Builds a KnownViewModels straight from providers, without needing a factory instance. get()
   * delegates here, so this is the only place in the file where the KnownViewModels constructor is
   * called.
   */
  public static KnownViewModels newInstance(Provider<SplashViewModel> splashViewModelProvider,
      Provider<EmailLoginVerificationViewModel> emailLoginVerificationViewModelProvider,
      Provider<EmailAddressesViewViewModel> emailAddressesViewViewModelProvider,
      Provider<FacebookLoginViewModel> facebookLoginViewModelProvider,
      Provider<GoogleLoginViewModel> googleLoginViewModelProvider,
      Provider<EmailValidationViewModel> emailValidationViewModelProvider,
      Provider<LinkedInValidationViewModel> linkedInValidationViewModelProvider,
      Provider<SettingsFragmentViewModel> settingsViewModelProvider,
      Provider<SettingsActivityViewModel> settingsActivityViewModelProvider,
      Provider<BaseHomeViewModel> baseHomeViewModelProvider,
      Provider<LoggedInHomeViewModel> loggedInHomeViewModelProvider,
      Provider<RecipientButtonsSectionViewModel> recipientButtonsSectionViewModelProvider,
      Provider<PermissionExplanationDialogViewModel> voiceMemoPermissionExplanationDialogViewModelProvider,
      Provider<VoiceMemoViewModel> voiceMemoViewModelProvider,
      Provider<FaqViewModel> faqViewModelProvider, Provider<TextMemoViewModel> textMemoViewModelProvider,
      Provider<FilterMemosViewModel> filterMemosViewModelProvider,
      Provider<InvitationViewModel> invitationViewModelProvider,
      Provider<DeleteAccountViewModel> deleteAccountViewModelProvider,
      Provider<EmailDeleteVerificationViewModel> emailDeleteVerificationViewModelProvider,
      Provider<BillingViewModel> billingViewModelProvider,
      Provider<SelectSubscriptionViewModel> selectSubscriptionViewModelProvider,
      Provider<TermsViewModel> termsViewModelProvider,
      Provider<VoiceToTextMemoViewModel> voiceToTextMemoViewModelProvider,
      Provider<QuotaReachedViewModel> quotaReachedViewModelProvider,
      Provider<SelectRecipientDialogViewModel> selectRecipientDialogViewModelProvider,
      Provider<UpdatingMainEmailViewModel> updatingMainEmailViewModelProvider,
      Provider<WelcomeViewModel> welcomeViewModelProvider,
      Provider<AnonymousHomeViewModel> anonymousHomeViewModelProvider,
      Provider<LinkedInLoginViewModel> linkedInLoginViewModelProvider,
      Provider<SelectLanguageDialogViewModel> selectLanguageDialogViewModelProvider,
      Provider<SaveMemoOptionDialogViewModel> saveMemoOptionDialogViewModelProvider,
      Provider<ServerDownMessageViewModel> serverDownMessageViewModelProvider,
      Provider<GetProDialogViewModel> getProDialogViewModelProvider,
      Provider<SetupPrimaryEmailViewModel> setupPrimaryEmailViewModelProvider,
      Provider<MemoOverviewViewModel> memoOverviewViewModelProvider,
      Provider<EditMemoViewModel> editMemoViewModelProvider,
      Provider<BaseViewModel> baseViewModelProvider,
      Provider<PhotoMemoViewModel> photoMemoViewModelProvider,
      Provider<FeedbackDialogInitialViewModel> feedbackDialogInitialViewModelProvider) {
    // Every provider parameter is passed exactly once, in the KnownViewModels constructor's order.
    // This call is what links each stored provider to the KnownViewModels object.
    return new KnownViewModels(splashViewModelProvider, emailLoginVerificationViewModelProvider, emailAddressesViewViewModelProvider, facebookLoginViewModelProvider, googleLoginViewModelProvider, emailValidationViewModelProvider, linkedInValidationViewModelProvider, settingsViewModelProvider, settingsActivityViewModelProvider, baseHomeViewModelProvider, loggedInHomeViewModelProvider, recipientButtonsSectionViewModelProvider, voiceMemoPermissionExplanationDialogViewModelProvider, voiceMemoViewModelProvider, faqViewModelProvider, textMemoViewModelProvider, filterMemosViewModelProvider, invitationViewModelProvider, deleteAccountViewModelProvider, emailDeleteVerificationViewModelProvider, billingViewModelProvider, selectSubscriptionViewModelProvider, termsViewModelProvider, voiceToTextMemoViewModelProvider, quotaReachedViewModelProvider, selectRecipientDialogViewModelProvider, updatingMainEmailViewModelProvider, welcomeViewModelProvider, anonymousHomeViewModelProvider, linkedInLoginViewModelProvider, selectLanguageDialogViewModelProvider, saveMemoOptionDialogViewModelProvider, serverDownMessageViewModelProvider, getProDialogViewModelProvider, setupPrimaryEmailViewModelProvider, memoOverviewViewModelProvider, editMemoViewModelProvider, baseViewModelProvider, photoMemoViewModelProvider, feedbackDialogInitialViewModelProvider);
  }
}
