package com.melvatra.crosspromo;

public interface PromptView {
    /**
     * Closes the prompt.
     */
    void dismiss();
}
