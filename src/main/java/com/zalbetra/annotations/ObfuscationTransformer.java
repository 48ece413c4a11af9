package com.zalbetra.annotations;

public enum ObfuscationTransformer {
  FLOW_OBFUSCATION,
  LINE_NUMBER_REMOVER,
  NUMBER_OBFUSCATION,
  STRING_ENCRYPTION,
  HWID_PROTECTION,
  PEEPHOLE_OPTIMIZER,
  CRASHER,
  INVOKE_DYNAMIC,
  REFERENCE_PROXY,
  SHUFFLE_MEMBERS,
  INNER_CLASS_REMOVER,
  NAME_OBFUSCATION,
  HIDE_MEMBERS,
  INLINING;

  /**
   * Enum constructors are always private, so this adds no restriction.
   */
  private ObfuscationTransformer() {
  }
}
