package com.solriria.connect.ui.main.sendChat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

// Java, so that Kotlin callers may read its LiveData both as properties and through getters.
public class SendChatViewModel extends ViewModel {
    private final MutableLiveData<Boolean> hideInputKeyboardAndStampView = new MutableLiveData<>(false);
    private final MutableLiveData<String> errorMessageData = new MutableLiveData<>();

    @Inject
    public SendChatViewModel() {
    }

    public MutableLiveData<Boolean> getHideInputKeyboardAndStampView() {
        return hideInputKeyboardAndStampView;
    }

    public MutableLiveData<String> getErrorMessageData() {
        return errorMessageData;
    }
}
